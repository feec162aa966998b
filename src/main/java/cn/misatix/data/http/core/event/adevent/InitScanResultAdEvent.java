package cn.misatix.data.http.core.event.adevent;

import android.app.Activity;

/**
 * Asks the ad module to prepare the scan-result ad at the given slot. No ad module is built in,
 * so nothing answers it.
 */
public class InitScanResultAdEvent {

    public final int location;
    public final Activity activity;

    public InitScanResultAdEvent(int location, Activity activity) {
        this.location = location;
        this.activity = activity;
    }
}
