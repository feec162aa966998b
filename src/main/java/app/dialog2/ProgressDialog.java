/*
 * A progress dialog that shows a ProgressWheel and a message line from a layout. Progress is
 * stored in degrees: setProgress turns a 0–100 percentage into 0–360, and show() turns that value
 * back into a percentage label. The views exist only after onCreate runs during the first show(),
 * so setters called earlier just store values that show() later applies.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.tortavan.phone.recovery.R;
import cn.misatix.data.business.base.widget.ProgressWheel;

public class ProgressDialog extends AlertDialog {

    /**
     * Holds degrees from 0 to 360, not a percentage; getProgress returns this value as it is.
     */
    public int progress; // 进度
    public String message; // 提示语

    public ProgressWheel progressWheel;
    public TextView messageView;

    public ProgressDialog(Context context) {
        super(context);
    }

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    private void updateMessageView(String message) {
        messageView.setText(message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_progress, null);
        progressWheel = contentView.findViewById(R.id.progress);
        messageView = contentView.findViewById(R.id.message);
        // Must run before super.onCreate, which is where AlertDialog installs its content view.
        setView(contentView);
        progressWheel.setText("0%");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        super.show();
        progressWheel.setProgress(progress);
        // Rounds up when converting back to a percentage. For example, 180 degrees gives (18000 +
        // 359) / 360 = 50, and 1% stored as 3 degrees gives 659 / 360 = 1 rather than 0.
        progressWheel.setText((progress * 100 + 359) / 360 + "%");
        messageView.setText(message);
    }

    public int getProgress() {
        return progress;
    }

    public ProgressDialog setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            // Posted to the view's queue so the text change runs on the UI thread.
            messageView.post(() -> updateMessageView(message));
        }
        return this;
    }

    public ProgressDialog setDialogTitle(String title) {
        this.setTitle(title);
        return this;
    }

    public ProgressDialog setProgress(int progress) {
        // protect value between 0 and 100
        if (progress < 0)
            progress = 0;
        if (progress > 100)
            progress = 100;
        // Integer math truncates, so 33% becomes 118 degrees rather than 118.8.
        this.progress = 360 * progress / 100;
        if (progressWheel != null) {
            progressWheel.setProgress(this.progress);
            progressWheel.setText(progress + "%");
        }
        return this;
    }
}
