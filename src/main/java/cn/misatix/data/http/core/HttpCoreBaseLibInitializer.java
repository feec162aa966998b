/*
 * Keeps one process-wide Application for the HTTP layer and applies its setup. That setup
 * initialises the utility library, registers named base URLs with RetrofitUrlManager and stores
 * the channel string. When no Application is supplied, the current one is obtained reflectively
 * from ActivityThread. The init overloads and getInstance share the static sApplication field.
 */
package cn.misatix.data.http.core;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import cn.misatix.data.http.core.utils.HttpDataChannelUtil;

import com.blankj.utilcode.util.Utils;

import java.lang.reflect.InvocationTargetException;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class HttpCoreBaseLibInitializer {

    /**
     * Holds the Application; lint is suppressed because it lives for the whole process.
     */
    @SuppressLint("StaticFieldLeak")
    private static Application sApplication;

    /**
     * Throwing here keeps the class usable only through its static methods.
     */
    private HttpCoreBaseLibInitializer() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 反射获取Application
     *
     */
    private static Application getApplicationByReflect() {
        // Reads ActivityThread.currentActivityThread() and then its getApplication(); a null
        // result means no Application exists yet.
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object thread = activityThread.getMethod("currentActivityThread").invoke(null);
            Object app = activityThread.getMethod("getApplication").invoke(thread);
            if (app == null) {
                throw new NullPointerException("u should init first");
            }
            return (Application) app;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Every reflection failure is printed and then turned into this NullPointerException, so
        // callers see a single failure type.
        throw new NullPointerException("u should init first");
    }

    /**
     * 获取application对象
     *
     */
    public static Application getInstance() {
        // Falls back to reflection on each call while nothing is stored, without saving the
        // result.
        if (sApplication != null)
            return sApplication;
        return getApplicationByReflect();
    }

    /**
     * A null context is resolved reflectively; otherwise its application context is cast to
     * Application.
     */
    public static void init(Context context, String channel) {
        if (context == null) {
            init(getApplicationByReflect(), channel);
        } else {
            init((Application) context.getApplicationContext(),channel);
        }
    }
    /**
     * Each domain key registered here maps requests tagged with that name to its base URL.
     */
    private static void initConfig(Application app, String channel){
        Utils.init(app);
        RetrofitUrlManager.getInstance().putDomain("tx_token", "https://yzf.qq.com/xv/");
        RetrofitUrlManager.getInstance().putDomain("baidu", "https://aip.baidubce.com/");
        RetrofitUrlManager.getInstance().putDomain("id_photo", "https://api.idphoto.example/");
        HttpDataChannelUtil.setChannel(channel);
    }
    /**
     * 在Application中初始化
     *
     * @param app
     *            Application对象
     */
    public static void init(Application app, String channel) {
        // The first call stores the given app, or a reflected one when app is null. Later calls
        // replace it only with a non-null app of a different class.
        if (sApplication == null) {
            if (app == null) {
                sApplication = getApplicationByReflect();
            } else {
                sApplication = app;
            }
        } else {
            if (app != null && app.getClass() != sApplication.getClass()) {
                sApplication = app;
            }
        }
        // Config is applied on every call, and it uses the app argument rather than the stored
        // sApplication.
        initConfig(app,channel);
    }
}
