/*
 * Collects a name in a text field and hands it to OnNameSubmitListener. When StreamUtil.isEmpty
 * reports the input as empty, submit shows a toast asking for the sender's nickname and the dialog
 * stays open. Otherwise the listener is called and the dialog closes. The close icon, a back press
 * and, from show() on, an outside tap all close it without calling the listener.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import cn.misatix.data.business.base.base.BaseActivity;

import cn.tortavan.phone.recovery.R;

import tools.StreamUtil;

public class NameInputDialog {

    public AlertDialog dialog;
    public BaseActivity activity;
    public EditText nameInput;
    public OnNameSubmitListener listener;

    public NameInputDialog(BaseActivity activity) {
        this.activity = activity;
        initView();
    }

    public final void initView() {
        final AlertDialog.Builder builder = new AlertDialog.
                Builder(activity);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_name_input, null, false);
        builder.setView(contentView);
        nameInput = contentView.findViewById(R.id.et_name);
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameInput.getText().toString();
                if (StreamUtil.isEmpty(name)) {
                    activity.showToast("请输入发送该语音的好友昵称");
                    return;
                }

                // The listener runs before the dialog closes and receives the text exactly as
                // typed, without trimming.
                if (listener != null) {
                    listener.onSubmit(name);
                }

                dismiss4();
            }
        });

        dialog = builder
                .create();
        dialog.getWindow()
                .setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setListener(OnNameSubmitListener listener) {
        this.listener = listener;
    }

    public void show() {
        try {
            dialog.show();
            // Clearing the field on each show means a reused instance never starts with the
            // previous entry.
            nameInput.setText("");
            // 获取屏幕宽度
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;

            // 设置 Dialog 宽度为屏幕宽度的85%
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            // 85% of screen width, e.g. 1080 px gives 918 px; alpha is left unchanged here.
            layoutParams.width = (int) (screenWidth * 0.85);

            // Outside-tap closing is turned on here rather than in initView, so it takes effect
            // from the first show().
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().
                    setAttributes(layoutParams);
        } catch (Exception e) {
        }
    }

    public void dismiss4() {
        dialog.dismiss();
    }

    public interface OnNameSubmitListener {
        void onSubmit(String name);
    }


}
