package cn.misatix.data.http.core.event;

import android.app.Activity;

/**
 * Asks for the how-to video of a feature to be shown over the given screen.
 */
public class ZldVideoEvent {

    private final Activity activity;

    public ZldVideoEvent(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
