package dialog;

import app.dialog.UrgentHitDialog;
import cn.misatix.data.business.base.base.BaseActivity;

/**
 * A notice after an order or booking was made (setContent, show); its one button closes it.
 */
public class ContentTipDialog extends UrgentHitDialog {

    public ContentTipDialog(BaseActivity activity) {
        super(activity);
    }
}
