/*
 * Exposes the application as a static singleton and pre-initialises Umeng at startup. The full SDK
 * setup runs only once a stored privacy-consent flag is true. An activity lifecycle callback
 * counts started minus stopped activities to detect leaving and returning to the foreground. After
 * an absence of more than 12 seconds it may call SimplifyUtil.checkIsGoh. Memory callbacks release
 * Glide's in-memory cache.
 */
package cn.tortavan.phone.recovery.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import cn.tortavan.phone.recovery.ui.other.WelZxhActivity;
import cn.misatix.app.general.module.mvp.pay.H5PayConfirmActivity;
import cn.misatix.data.http.core.HttpCoreBaseLibInitializer;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import app.context.AppContext;

import sdkinit.SdkInitializer;

import util.ChannelUtil;

import moduleinit.ModuleInitializer;

public class ZxhApp extends Application {

    /**
     * Set in onCreate; getInstance returns null until then.
     */
    public static ZxhApp instance;
    public boolean adShown;
    public int state = 0;
    public static final int STATE_IDLE = 0;
    public static final int STATE_STARTED = 1;
    public static final int STATE_STOPPED = 2;

    /**
     * Activities started but not yet stopped; reaching zero marks the app as backgrounded.
     */
    public int activityCount;

    public long stopTime;
    public long startTime;
    public boolean background;
    public static boolean autoStartEnabled = true;

    public synchronized static ZxhApp getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * 60 * 200 is 12000 ms, so this is true after a return from more than 12 seconds in the
     * background. For example, a stop at 1000 and a start at 14000 give 13000 > 12000. The state
     * test limits it to the moment right after such a return.
     */
    public boolean isLongBackgrounded() {
        return state == STATE_STARTED && startTime - stopTime > 60 * 200;
    }

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityCount++;
            // Taken only on the first start after the count fell to zero; starts while another
            // activity is still started only set the idle state.
            if (background) {
                background = false;
                state = STATE_STARTED;
                startTime = System.currentTimeMillis();
                if (isLongBackgrounded() && !SimplifyUtil.checkMode() && !SimplifyUtil.isCloseAd()) {
                    // The welcome and H5 pay confirmation screens never trigger the check. The
                    // check is also skipped when SimplifyUtil.checkMode() or isCloseAd() is true.
                    if (!(activity instanceof WelZxhActivity) && !(activity instanceof H5PayConfirmActivity)) {
                        SimplifyUtil.checkIsGoh();
                    } else {
                        return;
                    }
                }
            } else {
                state = STATE_IDLE;
            }
        }


        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;
            // At zero no activity remains started, so the stop time is recorded for the absence
            // test in onActivityStarted.
            if (activityCount == 0) {
                state = STATE_STOPPED;
                stopTime = System.currentTimeMillis();
                background = true;
            } else {
                state = STATE_IDLE;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // A hidden UI drops the whole Glide memory cache; trimMemory then runs for every level.
        if (level == TRIM_MEMORY_UI_HIDDEN) {

            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", ChannelUtil.getChannel(this));
        // Consent is read with false as the default, so full SDK setup waits until it is stored as
        // true. The lifecycle callbacks are registered either way.
        if ((boolean) SPCommonUtil.get("is_agree_privacy", false)) {
            initSdks();
        }
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Passes the static instance on, so it depends on onCreate having assigned it. Umeng is
     * configured before the other initialisers, and the HTTP layer gets the same channel as Umeng.
     */
    public void initSdks() {

        initUmengConfig();
        AppContext.init(instance);
        SdkInitializer.init(instance);
        ModuleInitializer.init(instance);
        HttpCoreBaseLibInitializer.init(instance, ChannelUtil.getChannel(this));
    }

    public final void initUmengConfig() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", ChannelUtil.getChannel(this),
                UMConfigure.DEVICE_TYPE_PHONE, "");

        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");

        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        // The authority is the package name plus .fileprovider, so a package a.b gives
        // a.b.fileprovider. It has to match a FileProvider the app declares for sharing files to
        // WeChat and QQ.
        PlatformConfig.setWXFileProvider(this.getPackageName() + ".fileprovider");

        PlatformConfig.setQQFileProvider(this.getPackageName() + ".fileprovider");

        UMConfigure.setLogEnabled(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
}
