/*
 * Connects MyPageZxhActivity to its layout. It stores the framlayout container on the activity and
 * makes the back arrow call onViewClicked through a debouncing listener. unbind clears the field,
 * detaches the listener and refuses a second call.
 */
package cn.tortavan.phone.recovery.ui.main.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tortavan.phone.recovery.R;

public class MyPageZxhActivity_ViewBinding implements Unbinder {
  public MyPageZxhActivity target;

  public View viewNavBack;

  @UiThread
  public MyPageZxhActivity_ViewBinding(MyPageZxhActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPageZxhActivity_ViewBinding(final MyPageZxhActivity target, View source) {
    this.target = target;

    View view;
    target.framlayout = Utils.findRequiredViewAsType(source, R.id.framlayout, "field 'framlayout'", FrameLayout.class);
    // The back arrow is kept only here for its listener, not as a field of the activity.
    view = Utils.findRequiredView(source, R.id.iv_nav_back, "method 'onViewClicked'");
    viewNavBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPageZxhActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.framlayout = null;

    viewNavBack.setOnClickListener(null);
    viewNavBack = null;
  }
}
