/*
 * Connects ArtificialDataCheckoutZxhActivity to its layout. The constructor looks up fourteen
 * radio buttons and groups by id and stores them in the activity's fields, then routes clicks on
 * the check, manual and back views to onViewClicked. It keeps its own references to those three
 * clickable views so unbind can detach their listeners. Construction must come after the
 * activity's layout is set, and unbind may run only once.
 */
package cn.tortavan.phone.recovery.ui.main.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tortavan.phone.recovery.R;

public class ArtificialDataCheckoutZxhActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks the binding as already released.
     */
    public ArtificialDataCheckoutZxhActivity target;

    /**
     * Held so unbind can remove the click listener; the activity keeps no field for this view.
     */
    public View btnCheckoutView;

    public View btnArtificialView;

    public View ivBackView;

    @UiThread
    public ArtificialDataCheckoutZxhActivity_ViewBinding(ArtificialDataCheckoutZxhActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ArtificialDataCheckoutZxhActivity_ViewBinding(final ArtificialDataCheckoutZxhActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup takes the id, a description used in the failure message if the view
        // is absent, and the class the view is cast to.
        target.rb1Yes = Utils.findRequiredViewAsType(source, R.id.rb_1_yes, "field 'rb1Yes'", RadioButton.class);
        target.rb1No = Utils.findRequiredViewAsType(source, R.id.rb_1_no, "field 'rb1No'", RadioButton.class);
        target.rg1 = Utils.findRequiredViewAsType(source, R.id.rg_1, "field 'rg1'", RadioGroup.class);
        target.rb2Yes = Utils.findRequiredViewAsType(source, R.id.rb_2_yes, "field 'rb2Yes'", RadioButton.class);
        target.rb2No = Utils.findRequiredViewAsType(source, R.id.rb_2_no, "field 'rb2No'", RadioButton.class);
        target.rg2 = Utils.findRequiredViewAsType(source, R.id.rg_2, "field 'rg2'", RadioGroup.class);
        target.rb31 = Utils.findRequiredViewAsType(source, R.id.rb_3_1, "field 'rb31'", RadioButton.class);
        target.rb32 = Utils.findRequiredViewAsType(source, R.id.rb_3_2, "field 'rb32'", RadioButton.class);
        target.rb33 = Utils.findRequiredViewAsType(source, R.id.rb_3_3, "field 'rb33'", RadioButton.class);
        target.rg3 = Utils.findRequiredViewAsType(source, R.id.rg_3, "field 'rg3'", RadioGroup.class);
        target.rb41 = Utils.findRequiredViewAsType(source, R.id.rb_4_1, "field 'rb41'", RadioButton.class);
        target.rb42 = Utils.findRequiredViewAsType(source, R.id.rb_4_2, "field 'rb42'", RadioButton.class);
        target.rb43 = Utils.findRequiredViewAsType(source, R.id.rb_4_3, "field 'rb43'", RadioButton.class);
        target.rg4 = Utils.findRequiredViewAsType(source, R.id.rg_4, "field 'rg4'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.btn_checkout, "method 'onViewClicked'");
        btnCheckoutView = view;
        // Passes the clicked view on so onViewClicked can branch on its id; the manual and back
        // views below follow the same pattern.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_artificial, "method 'onViewClicked'");
        btnArtificialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ArtificialDataCheckoutZxhActivity target = this.target;
        // A second unbind throws here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity no longer refers to the views after unbinding.
        target.rb1Yes = null;
        target.rb1No = null;
        target.rg1 = null;
        target.rb2Yes = null;
        target.rb2No = null;
        target.rg2 = null;
        target.rb31 = null;
        target.rb32 = null;
        target.rb33 = null;
        target.rg3 = null;
        target.rb41 = null;
        target.rb42 = null;
        target.rb43 = null;
        target.rg4 = null;

        // Removing each listener drops the anonymous listener's reference to the activity before
        // the view reference itself is cleared.
        btnCheckoutView.setOnClickListener(null);
        btnCheckoutView = null;
        btnArtificialView.setOnClickListener(null);
        btnArtificialView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
