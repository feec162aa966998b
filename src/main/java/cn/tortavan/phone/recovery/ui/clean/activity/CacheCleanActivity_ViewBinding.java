/*
 * Binds CacheCleanActivity's view fields and click handlers from a view tree, and clears them
 * again in unbind. The two clickable views forward clicks to activity.onViewClicked. Their views
 * are kept in fields so unbind can detach the listeners. A binding can be cleared only once; a
 * second unbind throws.
 */
package cn.tortavan.phone.recovery.ui.clean.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tortavan.phone.recovery.R;

import com.airbnb.lottie.LottieAnimationView;

public class CacheCleanActivity_ViewBinding implements Unbinder {
    public CacheCleanActivity activity;
    public View tvBackView;
    public View navigationBarLeftView;

    @UiThread
    public CacheCleanActivity_ViewBinding(CacheCleanActivity activity) {
        // Uses the window's decor view as the root, so every bound id must exist somewhere in the
        // activity's content.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public CacheCleanActivity_ViewBinding(final CacheCleanActivity activity, View source) {
        this.activity = activity;
        View view;
        // Throws if the id is missing or the view has the wrong type; the quoted description names
        // the field in that error.
        activity.tvNavigationBarCenter = Utils.findRequiredViewAsType(source, R.id.tv_navigation_bar_center, "field 'tvNavigationBarCenter'", TextView.class);
        // tv_back is looked up untyped first because it is both a field and a click target;
        // castView then checks that it is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
        activity.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
		tvBackView = view;
		// The debouncing listener collapses rapid repeated clicks into one call to onViewClicked.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick (View v) {
				activity.onViewClicked(v);
			}
		});
        activity.tvCleanSize = Utils.findRequiredViewAsType(source, R.id.tv_clean_size, "field 'tvCleanSize'", TextView.class);
        activity.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView, "field 'lottieAnimationView'", LottieAnimationView.class);
        activity.endAnimation = Utils.findRequiredViewAsType(source, R.id.endAnimation, "field 'endAnimation'", LottieAnimationView.class);
        activity.llCleanEnd = Utils.findRequiredViewAsType(source, R.id.ll_clean_end, "field 'llCleanEnd'", LinearLayout.class);
        // The left icon has no field of its own; it is bound only so clicks on it reach
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.iv_navigation_bar_left, "method 'onViewClicked'");
		navigationBarLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick (View v) {
				activity.onViewClicked(v);
			}
		});
    }

    @Override
    @CallSuper
    public void unbind() {
        CacheCleanActivity activity = this.activity;
        // A null activity means unbind already ran. The activity reference is cleared before the
        // fields, so any later call hits this check.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.tvNavigationBarCenter = null;
        activity.tvBack = null;
        activity.tvCleanSize = null;
        activity.lottieAnimationView = null;
        activity.endAnimation = null;
        activity.llCleanEnd = null;

        // Removing the listeners drops the anonymous listeners, which hold the activity, from the
        // views.
        tvBackView.setOnClickListener(null);
        tvBackView = null;
        navigationBarLeftView.setOnClickListener(null);
        navigationBarLeftView = null;
    }
}
