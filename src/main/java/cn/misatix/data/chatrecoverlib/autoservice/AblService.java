package cn.misatix.data.chatrecoverlib.autoservice;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

/**
 * The app's accessibility service. The backup screen only checks whether the user has switched it
 * on; it reacts to no event.
 */
public class AblService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
