/*
 * Connects AccountActivity's layout to its fields and click handler. The constructor looks up each
 * required view in the source hierarchy and assigns the matching activity field. For the nine
 * clickable ids it attaches a DebouncingOnClickListener that forwards to onViewClicked, and keeps
 * each of those views in its own field. unbind reverses all of this, and it works only once,
 * because the target is cleared first.
 */
package cn.tortavan.phone.recovery.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.tortavan.phone.recovery.R;

import com.xw.repo.XEditText;

public class AccountActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses that null as the sign that bindings were already cleared.
     */
    public AccountActivity target;

    /**
     * The nine view fields keep every clickable view so unbind can detach its listener. For the
     * back, agreement and second privacy views, this class holds the only reference, because the
     * activity has no field for them.
     */
    public View viewSubmit;

    public View viewWechat;

    public View viewQq;

    public View viewPrivacyPolicy;

    public View viewLoginDialog;

    public View viewNavigationBack;

    public View viewAgreement;

    public View viewAgreement1;

    public View viewPrivacyPolicy1;

    /**
     * Searches the whole window through the decor view, so it has to run after the activity has
     * set its content view; otherwise the required lookups fail.
     */
    @UiThread
    public AccountActivity_ViewBinding(AccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountActivity_ViewBinding(final AccountActivity target, View source) {
        this.target = target;

        // Reused for each clickable lookup, then copied into that id's own view field before the
        // next lookup replaces it.
        View view;
        target.edUserName = Utils.findRequiredViewAsType(source, R.id.ed_userName, "field 'edUserName'", XEditText.class);
        target.edKey = Utils.findRequiredViewAsType(source, R.id.ed_key, "field 'edKey'", XEditText.class);
        // The lookup keeps a plain View for the listener field and casts it separately for the
        // typed activity field. The description names both the field and the method, so a failure
        // message says which binding broke.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        viewSubmit = view;
        // ButterKnife's debouncing listener ignores a click that arrives before the main thread
        // has handled the previous one. The activity adds its own isFastRepeatClick check on top
        // of this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener forwards to the same onViewClicked, which tells the views apart
                // by id.
                target.onViewClicked(v);
            }
        });
        target.llContainerCheckMode = Utils.findRequiredViewAsType(source, R.id.ll_container_check_mode, "field 'llContainerCheckMode'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_container_wechat, "field 'llContainerWechat' and method 'onViewClicked'");
        target.llContainerWechat = Utils.castView(view, R.id.ll_container_wechat, "field 'llContainerWechat'", LinearLayout.class);
        viewWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_container_qq, "field 'llContainerQq' and method 'onViewClicked'");
        target.llContainerQq = Utils.castView(view, R.id.ll_container_qq, "field 'llContainerQq'", LinearLayout.class);
        viewQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy' and method 'onViewClicked'");
        target.tvPrivacyPolicy = Utils.castView(view, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
        viewPrivacyPolicy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Non-clickable views are bound with one typed lookup and need no listener or view field.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.ckAgree = Utils.findRequiredViewAsType(source, R.id.ck_agree, "field 'ckAgree'", CheckBox.class);
        target.ckAgree1 = Utils.findRequiredViewAsType(source, R.id.ck_agree1, "field 'ckAgree1'", CheckBox.class);
        target.llHitAgreeProtocol = Utils.findRequiredViewAsType(source, R.id.ll_hit_agree_protocol, "field 'llHitAgreeProtocol'", LinearLayout.class);
        target.llHitAgreeProtocol1 = Utils.findRequiredViewAsType(source, R.id.ll_hit_agree_protocol1, "field 'llHitAgreeProtocol1'", LinearLayout.class);
        target.tv_title1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tv_title1'", TextView.class);
        target.llAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'llAgreement'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_loin_dialog, "field 'llLoinDialog' and method 'onViewClicked'");
        target.llLoinDialog = Utils.castView(view, R.id.ll_loin_dialog, "field 'llLoinDialog'", LinearLayout.class);
        viewLoginDialog = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound only for clicks, with no activity field, so only the method is named in the
        // failure description.
        view = Utils.findRequiredView(source, R.id.iv_navigation_bar_left, "method 'onViewClicked'");
        viewNavigationBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
        viewAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agreement1, "method 'onViewClicked'");
        viewAgreement1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy_policy1, "method 'onViewClicked'");
        viewPrivacyPolicy1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target into a local before clearing the field, so a second call hits the
        // exception and the rest of this method still has the activity.
        AccountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only fields bound by the constructor are cleared; other activity state, such as loginPop
        // and the listeners, stays as it is.
        target.edUserName = null;
        target.edKey = null;
        target.btnSubmit = null;
        target.llContainerCheckMode = null;
        target.llContainerWechat = null;
        target.llContainerQq = null;
        target.tvPrivacyPolicy = null;
        target.ivIcon = null;
        target.ckAgree = null;
        target.ckAgree1 = null;
        target.llHitAgreeProtocol = null;
        target.llHitAgreeProtocol1 = null;
        target.tv_title1 = null;
        target.llAgreement = null;
        target.llLoinDialog = null;

        // Each listener is an anonymous class that captures target. Removing it drops the view's
        // reference back to the activity before the view field itself is cleared.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewWechat.setOnClickListener(null);
        viewWechat = null;
        viewQq.setOnClickListener(null);
        viewQq = null;
        viewPrivacyPolicy.setOnClickListener(null);
        viewPrivacyPolicy = null;
        viewLoginDialog.setOnClickListener(null);
        viewLoginDialog = null;
        viewNavigationBack.setOnClickListener(null);
        viewNavigationBack = null;
        viewAgreement.setOnClickListener(null);
        viewAgreement = null;
        viewAgreement1.setOnClickListener(null);
        viewAgreement1 = null;
        viewPrivacyPolicy1.setOnClickListener(null);
        viewPrivacyPolicy1 = null;
    }
}
