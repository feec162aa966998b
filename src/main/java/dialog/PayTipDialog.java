package dialog;

import app.dialog.UrgentHitDialog;
import cn.misatix.data.business.base.base.BaseActivity;

/**
 * The tip shown before paying for an engineer order; its button (OnBackHomeListener) goes on to
 * pay.
 */
public class PayTipDialog extends UrgentHitDialog {

    public PayTipDialog(BaseActivity activity) {
        super(activity);
    }
}
