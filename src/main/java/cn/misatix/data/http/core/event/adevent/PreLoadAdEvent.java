package cn.misatix.data.http.core.event.adevent;

import android.app.Activity;

/**
 * Asks the ad module to preload ads for a screen. No ad module is built in.
 */
public class PreLoadAdEvent {

    public final Activity activity;

    public PreLoadAdEvent(Activity activity) {
        this.activity = activity;
    }
}
