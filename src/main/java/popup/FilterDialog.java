package popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.tortavan.phone.recovery.R;

/**
 * The tip shown when a scan ends (and after a clean or export): a title, a text, 我知道了 and a
 * close mark. However it closes, the listener hears onClose() once, afterwards.
 * <p>
 * Callers still to be mended: setTitleText/setDialogTitle to setTitle; setContentText/setTip to
 * setContent; showDialog() to show(), dismissDialog() to dismiss(); setShowCancel/
 * setCloseButtonVisible/setShowCloseButton to setCancelVisible; setCancelOutside/
 * setCanceledOnOutside/setCanceledOutside to setOutsideCancelable; FilterDialogListener.onClosed
 * to FilterListener.onClose; setOnShowListener(() -> ..) to setListener (ZipRecoverListOld);
 * ApkDeleteActivity's setMessage to setTitle and setSubtitle to setContent.
 */
public class FilterDialog extends Dialog {

    public final TextView titleView;
    public final TextView contentView;
    public final TextView closeView;
    public FilterListener listener;

    public FilterDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_filter_tip);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        closeView = findViewById(R.id.tv_close);
        closeView.setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_sure).setOnClickListener(v -> dismiss());
        setOnDismissListener(d -> {
            if (listener != null) {
                listener.onClose();
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    /**
     * Shows or hides the close mark in the corner.
     */
    public void setCancelVisible(boolean visible) {
        closeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Whether a tap outside closes the dialog.
     */
    public void setOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    public interface FilterListener {
        void onClose();
    }
}
