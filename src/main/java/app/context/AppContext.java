package app.context;

import android.content.ContextWrapper;

import cn.misatix.data.http.core.HttpCoreBaseLibInitializer;

/**
 * The application's context, for code that has no context of its own.
 */
public class AppContext extends ContextWrapper {

    private AppContext() {
        super(HttpCoreBaseLibInitializer.getInstance());
    }

    /**
     * Wraps the running application (looked up each time, so it is never a stale one).
     */
    public static AppContext getInstance() {
        return new AppContext();
    }

    /**
     * The running application itself.
     */
    public static android.content.Context getContext() {
        return HttpCoreBaseLibInitializer.getInstance();
    }
}
