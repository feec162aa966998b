/*
 * A single-button confirm dialog whose title, body and button text come from chained setters and
 * are copied into the views when onCreate runs. The texts are applied only in onCreate, so the
 * setters must be called before the dialog is first shown; later calls change the fields but not
 * the visible text. Pressing the button dismisses the dialog and then calls the ConfirmListener.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.tortavan.phone.recovery.R;

public class ConfirmDialog3 extends AlertDialog {

    public TextView contentText;
    public TextView titleText;
    public TextView confirmButton;
    public ConfirmListener confirmListener;

    public String content;
    public String title;
    public String confirmText;

    public ConfirmDialog3(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Centers the window and clears its background so the layout's own shape is the visible
        // frame.
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Tapping outside closes the dialog without calling the listener.
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_confirm);
        titleText = findViewById(R.id.tv_title);
        contentText = findViewById(R.id.tv_content);
        confirmButton = findViewById(R.id.tv_dialog_right_btn);
        titleText.setText(title);
        contentText.setText(content);
        confirmButton.setText(confirmText);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    public ConfirmDialog3 setConfirmText(String confirmText){
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmDialog3 setContent(String content){
        this.content = content;
        return this;
    }

    public ConfirmDialog3 setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public ConfirmDialog3 setTitle(String title){
        this.title = title;
        return this;
    }

    /**
     * Dismisses first, then notifies, so the listener runs after the dialog has been asked to
     * close.
     */
    private void onConfirmClick(View view){
        dismiss();
        confirmListener.onConfirm();
    }

    public interface ConfirmListener{
        void onConfirm();
    }
}
