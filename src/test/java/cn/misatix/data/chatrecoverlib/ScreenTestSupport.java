package cn.misatix.data.chatrecoverlib;

import androidx.recyclerview.widget.RecyclerView;

import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * What the screen tests share: background work run in place, and the user's login and VIP set
 * the way the app stores them.
 */
final class ScreenTestSupport {

    private ScreenTestSupport() {
    }

    static void runRxInPlace() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    static void resetRx() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    static void logIn() {
        SPUserUitl.set("token", "token-of-a-test-user");
    }

    static void makeVip() {
        SPUserUitl.set("vip_end_time", System.currentTimeMillis() / 1000 + 3600);
    }

    /** Lays the list out on a phone-sized screen so its rows are bound. */
    static void layOut(RecyclerView list) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }
}
