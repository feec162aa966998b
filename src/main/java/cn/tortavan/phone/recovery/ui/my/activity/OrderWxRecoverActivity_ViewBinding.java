/*
 * Binds OrderWxRecoverActivity's title text and goods list from the view tree into its fields and
 * makes the back arrow call onViewClicked; unbind reverses both and may run only once.
 */
package cn.tortavan.phone.recovery.ui.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tortavan.phone.recovery.R;

public class OrderWxRecoverActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    public OrderWxRecoverActivity target;

    /**
     * Kept so unbind can detach the back arrow's listener.
     */
    public View ivNavigationBarLeftView;

    @UiThread
    public OrderWxRecoverActivity_ViewBinding(OrderWxRecoverActivity target) {
        // Uses the decor view as the search root, so the layout must already be inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderWxRecoverActivity_ViewBinding(final OrderWxRecoverActivity target, View source) {
        this.target = target;

        View view;
        target.tvNavigationBarCenter = Utils.findRequiredViewAsType(source, R.id.tv_navigation_bar_center, "field 'tvNavigationBarCenter'", TextView.class);
        target.rvGood = Utils.findRequiredViewAsType(source, R.id.rv_good, "field 'rvGood'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_navigation_bar_left, "method 'onViewClicked'");
        ivNavigationBarLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Calls the no-argument onViewClicked, so the clicked view is not passed on.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderWxRecoverActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNavigationBarCenter = null;
        target.rvGood = null;

        // Detaching the listener removes the view's path back to the activity.
        ivNavigationBarLeftView.setOnClickListener(null);
        ivNavigationBarLeftView = null;
    }
}
