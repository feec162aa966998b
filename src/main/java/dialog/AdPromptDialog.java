package dialog;

import android.content.Context;

import app.dialog2.ConfirmDialog2;

/**
 * The guide prompt of the preview screen: ConfirmDialog2 whose confirm button opens the VIP offer.
 */
public class AdPromptDialog extends ConfirmDialog2 {

    public AdPromptDialog(Context context, String guideKey) {
        super(context, guideKey);
    }

    public void setOnDialogClickListener(AdPromptListener listener) {
        setOnDialogClickListener(new ConfirmListener() {
            @Override
            public void onConfirm() {
                listener.onOpenVip();
            }

            @Override
            public void cancel() {
                listener.cancel();
            }
        });
    }

    public interface AdPromptListener {
        void onOpenVip();

        void cancel();
    }
}
