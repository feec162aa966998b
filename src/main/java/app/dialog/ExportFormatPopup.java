/*
 * Lets the user pick an export format (HTML, Word or TXT) from a dialog built once in the
 * constructor. Each format row dismisses the dialog and then calls the matching method of the
 * ExportFormatListener, if one was set through setCallback. The close row only dismisses. show
 * avoids a second show call while the dialog is visible, but it resizes the window to 75% of the
 * screen width on every call.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import cn.tortavan.phone.recovery.R;

/**
 * 导出文件格式弹出窗口，TXT/WORD/HTML
 */
public class ExportFormatPopup {

    public Context context;
    public View contentView;
    public AlertDialog dialog;

    /**
     * May stay null; every format handler checks for null, so a tap with no callback only closes
     * the popup.
     */
    public ExportFormatListener callback;
    public int unusedCount;
    
    public ExportFormatPopup(Context context) {
        this.context = context;
        initView();
    }

    public final void initView() {
        contentView = LayoutInflater.from(context)
                .inflate(R.layout.pop_export_format, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        contentView.findViewById(R.id.tv_dismiss).setOnClickListener(v -> onCloseClicked(v));
        contentView.findViewById(R.id.ll_format_html).setOnClickListener(v -> onHtmlClicked(v));
        contentView.findViewById(R.id.ll_format_word).setOnClickListener(v -> onWordClicked(v));
        contentView.findViewById(R.id.ll_format_txt).setOnClickListener(v -> onTxtClicked(v));
        builder.setView(contentView);
        dialog = builder.create();
    }

    // 关闭
    private void onCloseClicked(View view) {
        dialog.dismiss();
    }

    // 导出HTML
    private void onHtmlClicked(View v) {
        dialog.dismiss();
        // The callback runs after the dismiss, so whatever it opens appears once the popup is
        // gone.
        if (callback != null) {
            callback.onHtmlClick();
        }
    }

    // 导出WORD
    private void onWordClicked(View v) {
        dialog.dismiss();
        if (callback != null) {
            callback.onWordClick();
        }
    }

    // 导出TXT
    private void onTxtClicked(View v) {
        dialog.dismiss();
        if (callback != null) {
            callback.onTxtClick();
        }
    }

    public void setCallback(ExportFormatListener callback) {
        this.callback = callback;
    }

    public void show() {

        // The visibility check keeps a repeated show call from showing the dialog again. The
        // resize below still runs each time and gives the same width.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        int windowWidth = context.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        double wr = 0.75;//目标宽度占屏幕宽度的百分比（0--1.0）
        // For a 1080 px wide screen this gives (int)(1080 × 0.75) = 810 px.
        attributes.width = (int) (windowWidth * wr);
        dialog.getWindow().setAttributes(attributes);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Exactly one of these methods is called per format tap, and none is called when the close row
     * is tapped.
     */
    public interface ExportFormatListener {
        void onTxtClick();

        void onWordClick();

        void onHtmlClick();
    }

}
