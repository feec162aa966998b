package sdkinit;

import android.app.Application;

import startup.AppInitializer;

/**
 * Starts the outside SDKs once the user has agreed to the privacy policy. Umeng is started by
 * ZxhApp itself; the utilities (AndroidUtilCode) are started here. The ad SDKs the original app
 * started at this point are not part of this build: no ad is ever shown and none rewards.
 */
public class SdkInitializer {

    public static void init(Application application) {
        AppInitializer.init(application);
    }
}
