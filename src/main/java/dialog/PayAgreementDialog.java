package dialog;

import app.dialog.UrgentHitDialog;
import cn.misatix.data.business.base.base.BaseActivity;

/**
 * Shows the pay agreement's notice before an order; its button (OnBackHomeListener) agrees and
 * goes on.
 */
public class PayAgreementDialog extends UrgentHitDialog {

    public PayAgreementDialog(BaseActivity activity) {
        super(activity);
    }
}
