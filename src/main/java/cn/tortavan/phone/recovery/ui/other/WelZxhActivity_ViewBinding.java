/*
 * Binds three views of WelZxhActivity (an ad container frame, a logo image and a name text) from a
 * root view into the activity's fields, and nulls them again on unbind. The lookup happens in the
 * constructor, and unbind may then be called only once.
 */
package cn.tortavan.phone.recovery.ui.other;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.tortavan.phone.recovery.R;

public class WelZxhActivity_ViewBinding implements Unbinder {
  public WelZxhActivity target;

  @UiThread
  public WelZxhActivity_ViewBinding(WelZxhActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelZxhActivity_ViewBinding(WelZxhActivity target, View source) {
    this.target = target;

    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", FrameLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelZxhActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adContainer = null;
    target.ivLogo = null;
    target.tvName = null;
  }
}
