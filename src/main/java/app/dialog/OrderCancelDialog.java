package app.dialog;

import cn.misatix.data.business.base.base.BaseActivity;

/**
 * Asks before the user leaves an order page unpaid: confirm leaves (OnConfirmListener), cancel
 * stays. Same look and members as ExitConfirmDialog.
 */
public class OrderCancelDialog extends ExitConfirmDialog {

    public OrderCancelDialog(BaseActivity activity) {
        super(activity);
    }
}
