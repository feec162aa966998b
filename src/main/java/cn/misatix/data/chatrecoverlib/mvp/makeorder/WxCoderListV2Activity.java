/*
 * Engineer list with a level filter and a pre-check questionnaire before it opens
 * WxCoderDetailV2Activity. On start it requests engineers for the current level and recoverType,
 * the check config and the "ck20" text; the presenter callbacks store the results in fields. A tap
 * on an engineer records selectedEngineer. For recover types 3, 2 and 14 with a non-empty form,
 * the tap shows CheckRecoverPop. The answers either open the detail screen with the answer text,
 * or show a hint dialog whose button opens it anyway. Choosing a level in the picker stores its
 * filter id and reloads the list.
 */
package cn.misatix.data.chatrecoverlib.mvp.makeorder;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.dialog.CheckResultDialog;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilterSelectBean;
import cn.misatix.data.chatrecoverlib.mvp.common.popwindow.CheckRecoverPop;
import cn.misatix.data.chatrecoverlib.mvp.common.popwindow.FilteOnlyOneSelectDatepicker;
import cn.misatix.data.http.core.bean.order.EngineerBean;
import cn.misatix.data.http.core.bean.other.RecoverPageCheckConfigBean;
import cn.misatix.data.http.core.bean.other.TextConfigBean;
import cn.misatix.data.http.core.utils.ListUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.utils.StatusBarUtil;
import cn.tortavan.phone.recovery.R;

import java.util.ArrayList;
import java.util.List;

public class WxCoderListV2Activity extends BaseActivity<RecoverPagePresenter> implements RecoverPageContract.View2, View.OnClickListener {

    public String[] levels = {"全部", "低级", "中级", "高级"};
    public List<FilterSelectBean> filters = new ArrayList<>();
    /**
     * Filter ids: 0 = all (preselected, matching level's starting value), 4 = senior, 3 =
     * intermediate, 2 = ordinary. Each call appends, so it must run only once.
     */
    public final void initFilters() {
        filters.add(new FilterSelectBean("全部", "", true, 0));
        filters.add(new FilterSelectBean("高级工程师", "（经验丰富，高级技术专家）", false, 4));
        filters.add(new FilterSelectBean("中级工程师", "（深耕多年，恢复成功率高）", false, 3));
        filters.add(new FilterSelectBean("普通工程师", "（专业恢复，经济实惠）", false, 2));
    }
    /**
     * Filter id sent to loadEngineersFiltered; set from the picker.
     */
    public int level = 0;


    @Override
    public void showEngineers(List<EngineerBean> engineers) {
        adapter.setNewInstance(engineers);
    }

    public final void requestEngineers() {
        // recoverType goes as a decimal string, for example 3 becomes "3".
        mPresenter.loadEngineersFiltered(level, recoverType + "");
    }

    public RecyclerView list;
    public EngineerAdapter adapter;
    public int recoverType;
    public String checkResult;


    public final void initViews() {
        centerTitle = findViewById(R.id.tv_navigation_bar_center);
        list = findViewById(R.id.rv_coder);
        sceneFilter = findViewById(R.id.tv_scene_filter);
        levelFilter = findViewById(R.id.tv_level_filter);
        filterLayout = findViewById(R.id.ll_filter);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EngineerAdapter();
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                selectedEngineer = (EngineerBean) adapter.getItem(position);
                boolean hasQuestion = false;
                // Only types 3, 2 and 14 look up a form in checkConfig. For these types the tap
                // asks for it again until showCheckConfig has set it. Any other type, or an empty
                // form, opens the detail screen with an empty check result.
                if (checkConfig == null && (recoverType == 3 || recoverType == 2 || recoverType == 14)) {
                    mPresenter.loadCheckConfig();
                    return;
                }
                // Any other recoverType leaves hasQuestion false and goes straight to the detail
                // screen.
                switch (recoverType) {
                    case 3:
                        // The questionnaire is shown only when the form list for the type is
                        // non-null and non-empty.
                        hasQuestion = ListUtils.isNullOrEmpty(checkConfig.getForm_3()) ? false : true;
                        break;
                    case 2:
                        hasQuestion = ListUtils.isNullOrEmpty(checkConfig.getForm_2()) ? false : true;
                        break;
                    case 14:
                        hasQuestion = ListUtils.isNullOrEmpty(checkConfig.getForm_14()) ? false : true;
                        break;

                }
                if (hasQuestion) {
                    showCheckPop();
                } else {
                    openDetail("");
                }

            }
        });
        // Empty-state view with its own text, inflated without a parent and handed to the adapter.
        View noData = LayoutInflater.from(this).inflate(R.layout.layout_wx_no_data, null, false);
        TextView content = noData.findViewById(R.id.tv_content);
        content.setText("暂无数据!");
        adapter.setEmptyView(noData);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.ll_filter_level).setOnClickListener(this);
        findViewById(R.id.ll_filter_scene).setOnClickListener(this);


    }

    /**
     * Uses selectedEngineer from the most recent tap, so it must follow an item click.
     */
    public final void openDetail(String checkResult) {
        startActivity(WxCoderDetailV2Activity.class, WxCoderDetailV2Activity.buildArguments(recoverType, checkResult, selectedEngineer));
    }

    public EngineerBean selectedEngineer;
    public RecoverPageCheckConfigBean checkConfig;

    public TextView centerTitle, sceneFilter, levelFilter;
    public FilteOnlyOneSelectDatepicker levelPicker;
    public LinearLayout filterLayout;

    @Override
    public void initEventAndData() {
        // The three requests report back through showEngineers, showCheckConfig and
        // showTextConfig.
        requestEngineers();
        mPresenter.loadCheckConfig();
        mPresenter.loadTextConfig("ck20");
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setTransparent(this);
        changStatusDark(true);
        getBundleData();
        initViews();
        // Fills filters before any picker exists; the picker is created lazily on the first level
        // click.
        initFilters();
        centerTitle.setText("工程师列表");
    }

    /**
     * Only recoverType is read; a missing bundle leaves it at 0.
     */
    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            recoverType = bundle.getInt(KEY_FOR_RECOVER_TYPE);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_coder_list_v2;
    }

    public String ck20Text;
    public CheckRecoverPop checkPop;
    public CheckResultDialog hintDialog;

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new RecoverPagePresenter();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            finish();
        } else if (id == R.id.ll_filter_level) {
            showLevelPicker();
        }
    }

    @Override
    public void showTextConfig(TextConfigBean bean) {
        // Until this arrives, showHintDialog does nothing.
        this.ck20Text = bean.getCk20();
    }

    @Override
    public void showCheckConfig(RecoverPageCheckConfigBean config) {
        checkConfig = config;
    }

    public static final String KEY_FOR_RECOVER_TYPE = "key_for_recover_type";
    public static final String KEY_FOR_CHECK_RESULT = "key_for_check_result";
    public static final String KEY_FOR_CONFIG_DATA = "key_for_config_data";


    public static Bundle newBundle(int recoverType) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FOR_RECOVER_TYPE, recoverType);
        return bundle;
    }

    public final void showCheckPop() {
        if (checkPop == null) {
            checkPop = new CheckRecoverPop(this);
        }
        checkPop.bindConfig(checkConfig, recoverType);
        // The listener is set again on every show, so answers always refer to the current
        // selection.
        checkPop.setAnswerListener((answerScore, answerText, enableRecover) -> handleEngineerSelect(answerScore,answerText,enableRecover));
        checkPop.showPopupWindow();
    }

    /**
     * Recovery enabled opens the detail screen directly. Otherwise the score must be strictly
     * above the threshold: with a threshold of 60, a score of 61 opens the detail screen and 60
     * shows the hint.
     */
    private void handleEngineerSelect(int score, String answerText, boolean enableRecover) {
        if (enableRecover) {
            openDetail(answerText);
        } else {
            if (score > checkConfig.getEnable_recover_score()) {
                openDetail(answerText);
            } else {
                showHintDialog(answerText);
            }
        }

    }

    public final void showHintDialog(String checkResult) {
        // If the ck20 text has not loaded, the tap ends with no dialog and no navigation.
        if (ck20Text == null) {
            return;
        }
        if (hintDialog == null) {
            hintDialog = new CheckResultDialog(this);
        }
        hintDialog.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(checkResult);
            }
        });
        hintDialog.setContent(ck20Text);
        hintDialog.show();
    }


    public final void setFilterTextColor(TextView textView, boolean select) {
        if (select) {
            textView.setTextColor(getResources().getColor(R.color.text_piceker_select));
        } else {
            textView.setTextColor(getResources().getColor(R.color.text_piceker_unselect));
        }
    }

    /**
     * Builds the picker once over filters, then toggles it: a showing picker is dismissed,
     * otherwise it opens anchored to the filter bar.
     */
    public final void showLevelPicker() {
        if (levelPicker == null) {
            levelPicker = new FilteOnlyOneSelectDatepicker(this, filters, new FilteOnlyOneSelectDatepicker.OnFilterSelectListener() {
                @Override
                public void onItemSelected(FilterSelectBean bean, int position) {
                    setFilterTextColor(levelFilter, true);
                    bean.setSelected(true);
                    // For example, choosing the intermediate entry sets level to 3 and reloads the
                    // engineers for that level.
                    level = bean.getFilterId();
                    levelFilter.setText(bean.getText());
                    requestEngineers();
                }

                @Override
                public void dismiss() {
                }
            });
        }
        levelPicker.setPopupGravity(Gravity.BOTTOM);
        if (levelPicker.isShowing()) {
            levelPicker.dismiss();
        } else {
            levelPicker.setAlignBackground(true);
            levelPicker.setOutSideTouchable(true);
            levelPicker.showPopupWindow(filterLayout);
        }
    }


}
