/*
 * Collects answers to a short questionnaire before a data check, then sends the user to an
 * engineer list, a web service page or a confirm dialog. Callers build its extras with
 * createFilterArgs or createFilterArgsWithFrom. initEventAndData reads those extras, binds the
 * views and sets the third question's title from the first filter. The checkout button checks that
 * questions 1 to 3 are answered, then picks dialog type 2 or 1 from the answers. Every exit that
 * opens CoderListActivity passes it the filter list and fromType unchanged.
 */
package cn.misatix.data.ordercoder.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.base.BasePresenter;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import com.zld.inlandlib.ui.CommonWebviewActivity;

import util.AppLinkUtil;
import app.utils.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import cn.tortavan.phone.recovery.R;
import widget.ConfirmDialog;

public class ArtificialDataCheckoutActivity extends BaseActivity<BasePresenter> implements View.OnClickListener {

    public RadioGroup question1Group, question2Group, question3Group, question4Group;
    public RadioButton question1Yes, question1No, question2Yes, question2No;
    public RadioButton question3Option1, question3Option2, question3Option3;
    public RadioButton question4Option1, question4Option2, question4Option3;
    public TextView titleView;

    /**
     * These key strings are the same as the ones CoderListActivity uses, so a Bundle built by
     * either class reads the same way in both screens.
     */
    public static final String KEY_FILTER = "key_filter";
    public static final String KEY_FROM = "key_from";

    /**
     * Created on the first checkout and reused after that; later calls only change its type and
     * its listener.
     */
    public ConfirmDialog dialog;
    public List<String> filterList = new ArrayList<>();
    /**
     * Passed unchanged to CoderListActivity; it is 0 when the caller used createFilterArgs or sent
     * no extras.
     */
    public int fromType;

    /**
     * The list is stored as a Serializable, so the caller must pass a List that is Serializable,
     * such as ArrayList, or the cast throws ClassCastException.
     */
    public static Bundle createFilterArgs(List<String> filterList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_FILTER, (Serializable) filterList);
        return bundle;
    }

    public static Bundle createFilterArgsWithFrom(List<String> filterList, int fromType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_FILTER, (Serializable) filterList);
        bundle.putInt(KEY_FROM, fromType);
        return bundle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_artificial_data_check;
    }

    @Override
    public void initEventAndData() {
        // The extras must be read before the title check below, because that check looks at the
        // first filter.
        getBundleData();
        bindViews();

        // Only the first filter picks the title. With no filters, or when the first filter names
        // neither app, the layout's default title stays.
        if (filterList.size() > 0) {
            if (filterList.get(0).contains("QQ")) {
                titleView.setText("3、您最近是否有卸载过QQ？");
            } else if (filterList.get(0).contains("微信")) {
                titleView.setText("3、您最近是否有卸载过微信？");
            }
        }
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setTransparent(mActivity);
    }

    @Override
    public void inject() {
        if (mPresenter == null)
            mPresenter = new BasePresenter<>();
    }

    public final void bindViews() {
        question1Group = findViewById(R.id.rg_1);
        question1Yes = findViewById(R.id.rb_1_yes);
        question1No = findViewById(R.id.rb_1_no);
        question2Group = findViewById(R.id.rg_2);
        question2Yes = findViewById(R.id.rb_2_yes);
        question2No = findViewById(R.id.rb_2_no);
        question3Group = findViewById(R.id.rg_3);
        question3Option1 = findViewById(R.id.rb_3_1);
        question3Option2 = findViewById(R.id.rb_3_2);
        question3Option3 = findViewById(R.id.rb_3_3);
        question4Group = findViewById(R.id.rg_4);
        question4Option1 = findViewById(R.id.rb_4_1);
        question4Option2 = findViewById(R.id.rb_4_2);
        question4Option3 = findViewById(R.id.rb_4_3);
        titleView = findViewById(R.id.tv_title_3);

        findViewById(R.id.btn_checkout).setOnClickListener(this);
        findViewById(R.id.btn_artificial).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (isFastRepeatClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.btn_checkout) {
            // Each of questions 1 to 3 needs one checked button. The first unanswered question is
            // reported in a toast and the check stops there.
            if (!question1No.isChecked() && !question1Yes.isChecked()) {
                showToast("请填写完问题1再开始检测");
                return;
            }
            if (!question2No.isChecked() && !question2Yes.isChecked()) {
                showToast("请填写完问题2再开始检测");
                return;
            }
            if (!question3Option1.isChecked() && !question3Option2.isChecked() && !question3Option3.isChecked()) {
                showToast("请填写完问题3再开始检测");
                return;
            }

            // A yes to question 1 or 2, or option 1 of question 3, selects dialog type 2; any
            // other answers select type 1. For example, no, no, option 2 gives type 1, while no,
            // yes, option 3 gives type 2.
            if (
                    question1Yes.isChecked()
                            || question2Yes.isChecked()
                            || question3Option1.isChecked()
            ) {
                showConfirmDialog(2);
            } else {
                showConfirmDialog(1);
            }
        } else if (id == R.id.btn_artificial) {
            // Skips the questionnaire and replaces this screen with the engineer list.
            startActivity(CoderListActivity.class, CoderListActivity.createFilterArgsWithFrom(filterList, fromType));
            finish();
        } else if (id == R.id.iv_back) {
            finish();
        }
    }

    public final void showConfirmDialog(int type) {
        // The dialog keeps the type it was built with, so setType is what makes a later call with
        // a different type take effect.
        if (dialog == null) {
            dialog = new ConfirmDialog(mActivity, type);
        }
        dialog.setType(type);
        // A new listener is set on every show, so the callbacks read the current filter list and
        // fromType.
        dialog.setOnDialogClickListener(new ConfirmDialog.DialogClickListener() {
            @Override
            public void onViewOrders() {
                dialog.dismiss();
                startActivity(CoderListActivity.class, CoderListActivity.createFilterArgsWithFrom(filterList, fromType));
            }

            @Override
            public void onContactEngineer() {
                dialog.dismiss();
                // When checkMode is true, the engineer list opens and this screen closes without
                // checking the service status. Otherwise, status "1" opens the service URL in a
                // web page, status "4" opens nothing, and any other status opens the engineer
                // list. This screen closes in all three cases.
                if (SimplifyUtil.checkMode()) {
                    startActivity(CoderListActivity.class, CoderListActivity.createFilterArgsWithFrom(filterList, fromType));
                    finish();
                    return;
                }

                if (SimplifyUtil.getEngineerServiceStatus().equals("1")){
                    startActivity(CommonWebviewActivity.class, CommonWebviewActivity.setParms(AppLinkUtil.getServiceUrl(), "工程师"));
                }else if (!SimplifyUtil.getEngineerServiceStatus().equals("4")){
                    startActivity(CoderListActivity.class, CoderListActivity.createFilterArgsWithFrom(filterList, fromType));
                }
                finish();
            }
        });
        dialog.show();
    }

    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Replaces the default empty list with the extra. fromType falls back to 0 when the
            // caller used createFilterArgs.
            filterList = (List<String>) bundle.getSerializable(KEY_FILTER);
            fromType = bundle.getInt(KEY_FROM, 0);
        }
    }

}
