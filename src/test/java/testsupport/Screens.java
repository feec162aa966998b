package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import backend.Backend;
import cn.misatix.data.http.core.bean.auth.LoginBean;
import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;

/**
 * What the screen tests share: the replacement backend, waiting for answers that come back on
 * the main thread, and a signed-in user.
 */
public final class Screens {

    private Screens() {
    }

    public static void startBackend() {
        try {
            Backend.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main thread until the condition holds (10 s at most).
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs in as a WeChat user of the given open id, as AccountActivity's presenter does, and
     * stores the user.
     */
    public static String signIn(String openId) {
        DataManager dataManager = DataManager.getInstance();
        LoginBean login = dataManager.login(2, "测试" + openId, "男", "", "", "", openId, openId, "微信")
                .compose(RxUtils.handleResult()).blockingFirst();
        SPUserUitl.set("token", login.getToken());
        SPUserUitl.set("user_id", login.getUser_id());
        SPUserUitl.setData(dataManager.userDetail().compose(RxUtils.handleResult()).blockingFirst());
        return login.getUser_id();
    }

    /**
     * Runs what the main thread still has queued; ButterKnife's click guard re-arms itself there,
     * so a test that ends right after a tap must call this or the next test's taps are dropped.
     */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
