package base;

import android.app.Application;

import app.context.AppContext;

/**
 * The running Application.
 */
public class AppHelper {

    public static Application getApp() {
        return AppContext.getContext();
    }
}
