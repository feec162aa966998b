/*
 * Builds a reusable text-input dialog from a layout with a title, two text buttons and an edit
 * field that is limited to 20 characters by default. The constructor inflates and wires everything
 * once, so the dialog is ready before show() is called. show() then widens the window to 80% of
 * the screen. Button clicks only forward to the listener set by setOnDialogClickListener and never
 * close the dialog, so the listener must call dismiss(). After any dismissal, a delayed task hides
 * the soft keyboard if it is still up.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.tortavan.phone.recovery.R;
import com.blankj.utilcode.util.KeyboardUtils;
import com.xw.repo.XEditText;

/**
 * 输入框弹窗
 */
public class EditDialog {
    public Context context;
    public AlertDialog dialog;
    /**
     * Null until setOnDialogClickListener is called; clicks made before then are ignored.
     */
    public EditDialogListener listener;
    public TextView leftButton;
    public TextView rightButton;
    public XEditText inputEditText;
    public String title;
    public String leftButtonText = null;
    public String rightButtonText = null;

    public EditDialog(Context context, String title, String leftButton, String rightButton) {
        this.context = context;
        this.title = title;
        this.leftButtonText = leftButton;
        this.rightButtonText = rightButton;
        initView();
    }

    public final void initView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.inputDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit, null);
        TextView dialog_title = view.findViewById(R.id.tv_dialog_title);
        inputEditText = view.findViewById(R.id.ed_dialog);
        leftButton = view.findViewById(R.id.tv_dialog_left_btn);
        rightButton = view.findViewById(R.id.tv_dialog_right_btn);
        inputEditText.requestFocus();
        // Default limit. setMaxLength replaces this whole filter array rather than adding to it.
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        dialog_title.setText(title);
        // Null or empty text leaves the layout's default button label in place.
        if (!TextUtils.isEmpty(leftButtonText)) {
            leftButton.setText(leftButtonText);
        }
        if (!TextUtils.isEmpty(rightButtonText)) {
            rightButton.setText(rightButtonText);
        }

        rightButton.setOnClickListener(this::onRightClick);
        leftButton.setOnClickListener(this::onLeftClick);

        builder.setView(view);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setOnDismissListener(this::onDismiss);
    }

    /**
     * 确定按钮点击事件
     */
    private void onRightClick(View view) {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * 取消按钮点击事件
     */
    private void onLeftClick(View view) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * 软键盘显示时将其收起
     */
    private void showKeyboard() {
        // The cast requires the dialog to have been built with an Activity context. Toggling the
        // input while it is visible hides it; nothing happens when it is already hidden.
        if (KeyboardUtils.isSoftInputVisible((Activity) context)) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * dialog消失时关闭键盘
     */
    private void onDismiss(DialogInterface dialog) {
        // Posted 200 ms later on the current thread's looper, so the keyboard check runs only
        // after the dismissal has been handled.
        new Handler().postDelayed(this::showKeyboard, 200);
    }

    /**
     * 销毁弹框
     */
    public void dismiss() {
        dialog.dismiss();
    }

    public XEditText getInputEditText() {
        return inputEditText;
    }

    public void setRightTextColor(int type) {
        // Type 1 gives the second color; every other value, including 0 or negatives, gives the
        // first.
        if (type != 1) {
            rightButton.setTextColor(Color.parseColor("#1E90FF"));
        } else {
            rightButton.setTextColor(Color.parseColor("#FA2222"));
        }
    }

    /**
     * 设置输入长度
     */
    public void setMaxLength(int length) {
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /**
     * 显示弹框
     */
    public void show() {
        dialog.show();
        // The width is applied after show() so the window attributes exist. For a 1080-pixel-wide
        // screen the dialog becomes 864 pixels wide.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        //设置Dialog尺寸
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (screenWidth * 0.8);//宽度
        // The back button can still cancel the dialog; only outside touches are blocked.
        dialog.setCanceledOnTouchOutside(false);
        //将属性设置给窗体
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * 给接口赋值
     */
    public void setOnDialogClickListener(EditDialogListener listener) {
        this.listener = listener;
    }

    public interface EditDialogListener {
        void onConfirm();

        void onCancel();
    }
}
