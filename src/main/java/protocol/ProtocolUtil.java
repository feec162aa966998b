package protocol;

import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * The "please agree to the terms first" hint beside the agreement checkbox.
 */
public class ProtocolUtil {

    /**
     * Shows the hint and shakes it so the user sees why nothing happened.
     */
    public static void showProtocolHint(View hint) {
        hint.setVisibility(View.VISIBLE);
        TranslateAnimation shake = new TranslateAnimation(0, 12, 0, 0);
        shake.setDuration(60);
        shake.setRepeatCount(4);
        shake.setRepeatMode(TranslateAnimation.REVERSE);
        hint.startAnimation(shake);
    }
}
