package app.context;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.misatix.data.http.core.HttpCoreBaseLibInitializer;

/**
 * The application context for code that has none at hand, with an executor for disk work and one
 * that runs on the main thread.
 */
public class AppContext extends ContextWrapper {

    private static volatile AppContext instance;
    private static Application application;

    private final ExecutorService ioExecutor = Executors.newCachedThreadPool();
    private final Executor mainExecutor;

    private AppContext(Context base) {
        super(base);
        Handler main = new Handler(Looper.getMainLooper());
        mainExecutor = main::post;
    }

    /** Called once from the Application; without it the running Application is looked up. */
    public static void init(Application app) {
        application = app;
    }

    public static Application getContext() {
        return application != null ? application : HttpCoreBaseLibInitializer.getInstance();
    }

    public static AppContext getInstance() {
        Application app = getContext();
        if (instance == null || instance.getBaseContext() != app) {
            synchronized (AppContext.class) {
                if (instance == null || instance.getBaseContext() != app) {
                    instance = new AppContext(app);
                }
            }
        }
        return instance;
    }

    public ExecutorService ioExecutor() {
        return ioExecutor;
    }

    public Executor mainExecutor() {
        return mainExecutor;
    }
}
