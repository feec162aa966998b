/*
 * Shows a four-question form whose answers pick which confirmation dialog opens. The check button
 * confirms that every question has a selection and stops at the first unanswered one. It then
 * opens a single ConfirmDialog, built on first use and reused after that. The dialog's two actions
 * and the manual button all open CoderListActivity with an empty filter list, and the back icon
 * finishes the screen.
 */
package cn.tortavan.phone.recovery.ui.main.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tortavan.phone.recovery.R;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.ordercoder.activity.CoderListActivity;

import shared.core.data.base.lib.presenter.SimplePresenter;
import app.utils.StatusBarUtil;
import widget.ConfirmDialog;

import java.util.ArrayList;

public class ArtificialDataCheckoutZxhActivity extends BaseActivity<SimplePresenter> {
    /**
     * Questions 1 and 2 are yes/no pairs and questions 3 and 4 have three options each; the checks
     * read the buttons, never the group views.
     */
    @BindView(R.id.rb_1_yes)
    public RadioButton rb1Yes;
    @BindView(R.id.rb_1_no)
    public RadioButton rb1No;
    @BindView(R.id.rg_1)
    public RadioGroup rg1;
    @BindView(R.id.rb_2_yes)
    public RadioButton rb2Yes;
    @BindView(R.id.rb_2_no)
    public RadioButton rb2No;
    @BindView(R.id.rg_2)
    public RadioGroup rg2;
    @BindView(R.id.rb_3_1)
    public RadioButton rb31;
    @BindView(R.id.rb_3_2)
    public RadioButton rb32;
    @BindView(R.id.rb_3_3)
    public RadioButton rb33;
    @BindView(R.id.rg_3)
    public RadioGroup rg3;
    @BindView(R.id.rb_4_1)
    public RadioButton rb41;
    @BindView(R.id.rb_4_2)
    public RadioButton rb42;
    @BindView(R.id.rb_4_3)
    public RadioButton rb43;
    @BindView(R.id.rg_4)
    public RadioGroup rg4;

    /**
     * Null until the first complete check, then kept and reused for every later check.
     */
    public ConfirmDialog checkoutDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_artificial_data_check;
    }

    @Override
    public void initEventAndData() {
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setTransparent(mActivity);
    }

    @Override
    public void inject() {
        // Creates the presenter only when none is set, so repeated calls keep the same instance.
        if (mPresenter == null) {
            mPresenter = new SimplePresenter<>();
        }
    }

    @OnClick({R.id.btn_checkout, R.id.btn_artificial, R.id.iv_back})
    public void onViewClicked(View view) {
        // Returns early when isFastRepeatClick reports a repeat, so no branch runs for that click.
        if (isFastRepeatClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_checkout:
                // Checks run in question order and stop at the first gap; with questions 2 and 4
                // both unanswered, only the toast for question 2 appears.
                if (!rb1No.isChecked() && !rb1Yes.isChecked()) {
                    showToast("请填写完问题1再开始检测");
                    return;
                }
                if (!rb2No.isChecked() && !rb2Yes.isChecked()) {
                    showToast("请填写完问题2再开始检测");
                    return;
                }
                if (!rb31.isChecked() && !rb32.isChecked() && !rb33.isChecked()) {
                    showToast("请填写完问题3再开始检测");
                    return;
                }
                if (!rb41.isChecked() && !rb42.isChecked() && !rb43.isChecked()) {
                    showToast("请填写完问题4再开始检测");
                    return;
                }
                // the dialog type depends on the answers to questions 1 and 4
                if (rb1Yes.isChecked() && rb43.isChecked()) {
                    showCheckoutDialog(2);
                } else {
                    showCheckoutDialog(1);
                }
                break;
            case R.id.btn_artificial:
                startActivity(CoderListActivity.class,
                        CoderListActivity.createFilterArgs(new ArrayList<>()));
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * The constructor's type applies only when the dialog is first built, so setType runs on every
     * call to show the current answers; the listener is also replaced each time, and both actions
     * dismiss before opening the list.
     */
    private void showCheckoutDialog(int type) {
        if (checkoutDialog == null) {
            checkoutDialog = new ConfirmDialog(mActivity, type);
        }
        checkoutDialog.setType(type);
        checkoutDialog.setOnDialogClickListener(new ConfirmDialog.DialogClickListener() {
            @Override
            public void onViewOrders() {
                checkoutDialog.dismiss();
                startActivity(CoderListActivity.class,
                        CoderListActivity.createFilterArgs(new ArrayList<>()));
            }

            @Override
            public void onContactEngineer() {
                checkoutDialog.dismiss();
                startActivity(CoderListActivity.class,
                        CoderListActivity.createFilterArgs(new ArrayList<>()));
            }
        });
        checkoutDialog.show();
    }
}
