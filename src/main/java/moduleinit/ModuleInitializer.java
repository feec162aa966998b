package moduleinit;

import android.app.Application;

import com.umeng.analytics.MobclickAgent;

import app.common.RxBus;
import cn.misatix.data.http.core.event.auth.LoginEvent;
import cn.misatix.data.http.core.event.auth.LogoutEvent;
import cn.misatix.data.http.core.utils.SimplifyUtil;

/**
 * Starts the app's own cross-module pieces once the user has agreed to the privacy policy: the
 * analytics account follows the signed-in user (signed in at start and on every login, signed off
 * on logout). Safe to call again: it starts once per process.
 */
public class ModuleInitializer {

    private static boolean started;

    public static synchronized void init(Application application) {
        if (started) {
            return;
        }
        started = true;
        if (SimplifyUtil.checkLogin()) {
            MobclickAgent.onProfileSignIn(SimplifyUtil.getUserId());
        }
        RxBus.getDefault().toObservable(LoginEvent.class)
                .subscribe(event -> MobclickAgent.onProfileSignIn(SimplifyUtil.getUserId()));
        RxBus.getDefault().toObservable(LogoutEvent.class)
                .subscribe(event -> MobclickAgent.onProfileSignOff());
    }
}
