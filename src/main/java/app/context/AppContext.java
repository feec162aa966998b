package app.context;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * The application's context for code that has no screen at hand.
 */
public class AppContext {

    public static Context getContext() {
        return Utils.getApp();
    }
}
