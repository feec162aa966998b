package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cn.tortavan.phone.recovery.R;

/**
 * A message with a title, a description and one button that closes it (the VIP page's
 * "stay with us" note).
 */
public class BackUpListDialog extends Dialog {

    public final TextView titleView;
    public final TextView descriptionView;

    public BackUpListDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_hit);
        titleView = findViewById(R.id.tv_title);
        descriptionView = findViewById(R.id.tv_des);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> dismiss());
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setDescription(String description) {
        descriptionView.setText(description);
    }
}
