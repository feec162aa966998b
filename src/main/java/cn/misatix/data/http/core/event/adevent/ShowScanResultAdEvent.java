package cn.misatix.data.http.core.event.adevent;

import android.app.Activity;

/**
 * Asks the ad module to show the scan-result ad with the result text. No ad module is built in.
 */
public class ShowScanResultAdEvent {

    public final int location;
    public final String title;
    public final Activity activity;
    public final String content;

    public ShowScanResultAdEvent(int location, String title, Activity activity, String content) {
        this.location = location;
        this.title = title;
        this.activity = activity;
        this.content = content;
    }
}
