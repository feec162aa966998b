package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import cn.daltaro.zldkj.baselibrary.base.activity.AbstractSimpleActivity;
import cn.misatix.data.http.core.bean.order.RecoveryOrderBean;
import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.utils.RxUtils;
import start.Phone;

/**
 * What the order screen tests share: taps as a finger would (start/Phone) past the screens'
 * double-tap guard, the latest toast, and the backend's view of an order.
 */
public final class Orders {

    private Orders() {
    }

    /**
     * Taps the view of the screen; the screen's guard against fast repeated taps is reset first,
     * as if the user had waited.
     */
    public static void tap(Activity activity, int id) {
        tap(activity, activity.findViewById(id));
    }

    public static void tap(Activity activity, View view) {
        if (activity instanceof AbstractSimpleActivity) {
            ((AbstractSimpleActivity) activity).lastClickTime = 0;
        }
        touch(view);
    }

    /**
     * Taps a view of a shown dialog.
     */
    public static void tap(Dialog dialog, int id) {
        touch(dialog.findViewById(id));
    }

    /**
     * The user looks before tapping: a scroll that the last tap started has ended (a finger on a
     * scrolling view only stops it).
     */
    private static void touch(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        if (!Phone.touch(view)) {
            throw new AssertionError(view.getResources().getResourceEntryName(view.getId()) + " shows nothing to tap");
        }
        Screens.settle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void waitToast(String text) {
        Screens.waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void clearToasts() {
        ShadowToast.reset();
    }

    public static int payStatus(String orderSn) {
        return DataManager.getInstance().callbackgetOrderDetailRecovery(orderSn)
                .compose(RxUtils.handleResult()).blockingFirst().getPay_status();
    }

    /**
     * The signed-in user's recovery orders, newest first.
     */
    public static List<RecoveryOrderBean> recoveryOrders() {
        return DataManager.getInstance().getRecoveryOrderList(1, 50).compose(RxUtils.handleResult()).blockingFirst();
    }

    public static RecoveryOrderBean order(String orderSn) {
        for (RecoveryOrderBean order : recoveryOrders()) {
            if (order.getSn().equals(orderSn)) {
                return order;
            }
        }
        throw new AssertionError("no recovery order " + orderSn);
    }

    /**
     * Taps a row of a list the way a user does: the row's view, once the list has laid it out.
     */
    public static void tapRow(Activity activity, androidx.recyclerview.widget.RecyclerView list, int position) {
        Screens.waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        tap(activity, list.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * The screen the last tap started.
     */
    public static android.content.Intent nextScreen(Activity activity) {
        android.content.Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no screen was started");
        }
        return next;
    }
}
