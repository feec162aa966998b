/*
 * An update prompt built from a layout with one content line and update and cancel buttons. The
 * buttons only forward to a ChoiceDialog.ChoiceListener through onPositiveClick and
 * onNegativeClick and never close the dialog themselves; callers use dismiss for that.
 * updateButtonsForState switches the dialog between a dismissible mode and a mode the user cannot
 * dismiss. It does this by showing or hiding the cancel button and setting both cancel options.
 */
package app.dialog2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.tortavan.phone.recovery.R;

import app.listener.OnViewClickListener;

public class UpdateDialog {
    public Context context;
    public ChoiceDialog.ChoiceListener listener;
    public AlertDialog dialog;
    public String content;
    public TextView contentText;
    public TextView updateButton;
    public TextView cancelButton;
    public boolean cancelOnTouchOutside = true;

    public UpdateDialog(Context context, String content) {
        this.context = context;
        this.content = content;
        buildDialog();
    }

    public final void buildDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        contentText = view.findViewById(R.id.tv_dialog_content);
        cancelButton = view.findViewById(R.id.tv_cancel);
        updateButton = view.findViewById(R.id.tv_update);
        contentText.setText(content);
        updateButton.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // With no listener set, a tap on either button does nothing.
                if (listener != null) {
                    listener.onPositiveClick();
                }

            }
        });

        cancelButton.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onNegativeClick();
                }
            }
        });
        builder.setView(view);
        dialog = builder.create();
        // Transparent window background so only the layout's own shape shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setOnDialogClickListener(ChoiceDialog.ChoiceListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Controls the back key; outside taps are handled separately by setCanceledOnTouchOutside.
     */
    public void setCancelable(boolean cancelable) { // 是否不能取消 返回键
        dialog.setCancelable(cancelable);
    }
    public void setCanceledOnTouchOutside(boolean cancelable) { //是否可以触摸外部关闭
        // Records the value even when dialog is null, and applies it to the dialog when one
        // exists.
        cancelOnTouchOutside = cancelable;
        if (dialog != null){
            dialog.setCanceledOnTouchOutside(cancelable);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setContentText(String content){ // 更改提示语句
        // Null or empty text is ignored, keeping the previous message.
        if(!TextUtils.isEmpty(content)){
            contentText.setText(content);
        }
    }

    /**
     * 根据升级状态设置取消按钮是否可见及能否取消
     */
    public void updateButtonsForState(int updateStatus) {
        // Status 3 shows cancel and allows back-key and outside dismissal; 4 and 5 hide cancel and
        // block both; any other value leaves the dialog unchanged.
        switch (updateStatus) {
            case 3:
                cancelButton.setVisibility(View.VISIBLE);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
                break;
            case 4:
            case 5:
                cancelButton.setVisibility(View.GONE); //隐藏取消按钮
                setCancelable(false);
                setCanceledOnTouchOutside(false);
                break;
        }
    }

    public interface UpdateListener {
        void onUpdateClick();
        void onCancelClick();
    }
}
