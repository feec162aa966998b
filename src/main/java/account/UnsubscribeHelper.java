package account;

import android.app.Activity;
import android.content.Intent;

import cn.tortavan.phone.recovery.ui.my.activity.DelUserActivity;

/**
 * Account deletion from the settings: opens the deletion screen (DelUserActivity), which confirms,
 * deletes the account and signs out.
 */
public class UnsubscribeHelper {

    public final Activity activity;

    public UnsubscribeHelper(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        activity.startActivity(new Intent(activity, DelUserActivity.class));
    }
}
