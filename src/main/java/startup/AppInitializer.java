package startup;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * Application-level set-up that the utilities rely on.
 */
public class AppInitializer {

    public static void init(Application application) {
        Utils.init(application);
    }
}
