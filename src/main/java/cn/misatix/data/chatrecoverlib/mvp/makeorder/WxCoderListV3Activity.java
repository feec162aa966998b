/*
 * Shows a filterable list of engineers for one recovery type and sends a tapped engineer to a
 * detail screen, sometimes after a check quiz. The recovery type arrives in the launching intent's
 * extras, and initToolbar builds the views. initEventAndData then asks the presenter for the
 * engineers, the check configuration and the "ck20" notice text. These come back through the show
 * callbacks and are kept in fields. On a tap, the check configuration decides whether the quiz
 * popup appears; its answer either opens the detail screen directly or shows a notice dialog whose
 * button opens it.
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
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zld.inlandlib.ui.CommonWebviewActivity;

import util.AppLinkUtil;
import app.utils.StatusBarUtil;

import cn.tortavan.phone.recovery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 工程师选择页面v3
 */
public class WxCoderListV3Activity extends BaseActivity<RecoverPagePresenter> implements RecoverPageContract.View2, View.OnClickListener {

    public static final String KEY_RECOVER_TYPE = "key_for_recover_type";
    public static final String KEY_CONFIG_DATA = "key_for_config_data";
    public static final String KEY_CHECK_RESULT = "key_for_check_result";

    /**
     * Stays 0 when the activity starts without extras; it selects both the engineer query and
     * which check form applies.
     */
    public int recoverType;

    public TextView titleView;
    public TextView sceneFilterView;
    public TextView levelFilterView;

    public RecyclerView recyclerView;
    public EngineerV3Adapter adapter;


    public FilteOnlyOneSelectDatepicker levelPicker;//等级选择

    public LinearLayout filterLayout;

    /**
     * Null until the presenter delivers it; taps for the checked recovery types depend on it.
     */
    public RecoverPageCheckConfigBean checkConfig;

    /**
     * Row from the last tap, handed to the detail screen by openDetail.
     */
    public EngineerBean selectedEngineer;

    /**
     * While null, showNoticePop does nothing.
     */
    public String ck20Text;
    public CheckRecoverPop checkPop;
    public CheckResultDialog noticePop;

    public String[] levelNames = new String[]{"全部", "低级", "中级","高级"};
    public List<FilterSelectBean> filterList = new ArrayList<>();
    public String keyword;
    /**
     * Level id sent with every engineer request; 0 is the starting value.
     */
    public int filterId = 0;

    /**
     * Builds extras holding only the recovery type, under the key getBundleData reads back.
     */
    public static Bundle newInstance(int recoverType) {
        Bundle args = new Bundle();
        args.putInt(KEY_RECOVER_TYPE, recoverType);
        return args;
    }


    @Override
    public void showCheckConfig(RecoverPageCheckConfigBean config) {
        this.checkConfig = config;
    }

    @Override
    public void showTextConfig(TextConfigBean config) {
        ck20Text = config.getCk20();
    }

    @Override
    public void showEngineers(List<EngineerBean> engineers) {
        adapter.setNewInstance(engineers);
    }


    public final void requestEngineers() {
        // Sends the level id and the recovery type as text, so filterId 4 with type 14 requests
        // (4, "14"); runs at start and after each level pick.
        mPresenter.loadEngineersFiltered(filterId, recoverType + "");
    }

    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // getInt falls back to 0 when the key is absent.
            recoverType = bundle.getInt(KEY_RECOVER_TYPE);
        }
    }


    public final void initViews() {
        titleView = findViewById(R.id.tv_navigation_bar_center);
        recyclerView = findViewById(R.id.rv_coder);
        sceneFilterView = findViewById(R.id.tv_scene_filter);
        levelFilterView = findViewById(R.id.tv_level_filter);
        filterLayout = findViewById(R.id.ll_filter);


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EngineerV3Adapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                selectedEngineer = (EngineerBean) adapter.getItem(position);
                // 配置了检测表单的恢复类型需要先答题检测
                boolean needCheck = false;
                // Only these five types have a check form that can force the quiz.
                boolean checkedType = recoverType == 2 || recoverType == 3 || recoverType == 14
                        || recoverType == 15 || recoverType == 16;
                // When the config has not arrived, the tap is dropped and the config is requested
                // again; showCheckConfig only stores the result, so the user has to tap again.
                if (checkedType && null == checkConfig) {
                    // 检测配置尚未返回，重新请求后再选择
                    mPresenter.loadCheckConfig();
                    return;
                }
                // Each checked type reads its own form list, and a null or empty list means no
                // quiz; other types skip every case and keep needCheck false.
                switch (recoverType) {
                    case 2:
                        needCheck = !ListUtils.isNullOrEmpty(checkConfig.getForm_2());
                        break;
                    case 3:
                        needCheck = !ListUtils.isNullOrEmpty(checkConfig.getForm_3());
                        break;
                    case 14:
                        needCheck = !ListUtils.isNullOrEmpty(checkConfig.getForm_14());
                        break;
                    case 15:
                        needCheck = !ListUtils.isNullOrEmpty(checkConfig.getForm_15());
                        break;
                    case 16:
                        needCheck = !ListUtils.isNullOrEmpty(checkConfig.getForm_16());
                        break;
                }
                if (needCheck) {
                    showCheckPop();
                } else {
                    // No quiz was answered, so the detail screen gets an empty id.
                    openDetail("");
                }
            }


        });

        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_wx_no_data,
                null, false);
        TextView contentView = emptyView.findViewById(R.id.tv_content);
        contentView.setText("暂无数据!");
        adapter.setEmptyView(emptyView);
        // With the preference unset, the default false hides the right-hand icon.
        boolean midServiceOn = (boolean) SPCommonUtil.get("mid_service_on", false);
        findViewById(R.id.iv_navigation_bar_right).setVisibility(midServiceOn ? View.VISIBLE:View.GONE);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.ll_filter_level).setOnClickListener(this);
        findViewById(R.id.ll_filter_scene).setOnClickListener(this);
        findViewById(R.id.iv_navigation_bar_right).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_coder_list_v3;
    }

    @Override
    public void initEventAndData() {
        // The three requests are independent, and each result arrives through its own show
        // callback.
        requestEngineers();
        mPresenter.loadCheckConfig();
        mPresenter.loadTextConfig("ck20");
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setTranslucent(WxCoderListV3Activity.this);
        changStatusDark(false);
        // Runs before initViews so recoverType is set before any tap can read it.
        getBundleData();
        initViews();
        initFilterList();
        // titleView is only assigned inside initViews, so this line must stay after that call.
        titleView.setText("工程师列表");

    }

    public final void initFilterList() {
        filterList.add(new FilterSelectBean("全部","",true,0));
        filterList.add(new FilterSelectBean("高级工程师","（经验丰富，高级技术专家）",false,4));
        filterList.add(new FilterSelectBean("中级工程师","（深耕多年，恢复成功率高）",false,3));
        filterList.add(new FilterSelectBean("普通工程师","（专业恢复，经济实惠）",false,2));

    }

    @Override
    public void inject() {
        // Creates the presenter once and keeps any presenter already set.
        if (null == mPresenter) {
            mPresenter = new RecoverPagePresenter();
        }
    }

    public final void openDetail(String id) {
        // Passes the recovery type, the quiz answer id and the last tapped engineer.
        startActivity(WxCoderDetailV3Activity.class,
                WxCoderDetailV3Activity.buildArguments(recoverType, id, selectedEngineer));
    }

    /**
     * Chooses between the picker's selected and unselected colors from resources.
     */
    public final void applyTextColor(TextView textView, boolean selected) {
        if (selected) {
            textView.setTextColor(getResources().getColor(R.color.text_piceker_select));
        } else {
            textView.setTextColor(getResources().getColor(R.color.text_piceker_unselect));
        }

    }

    public final void showNoticePop(String id) {
        // If the text has not arrived, a failed quiz leads nowhere because no dialog opens.
        if (null == ck20Text) {
            return; // 未收到提示内容，先不显示
        }
        // The dialog is created once and reused for later failures.
        if (null == noticePop) {
            noticePop = new CheckResultDialog(this);
        }
        // The listener is replaced on every call, so the button opens the detail screen with the
        // current answer id, not an earlier one.
        noticePop.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(id);
            }
        });
        noticePop.setContent(ck20Text);
        noticePop.show();
    }

    public final void showLevelFilter() {
        // Built lazily once; the same callback serves every later pick.
        if (null == levelPicker) {
            levelPicker = new FilteOnlyOneSelectDatepicker(this, filterList, new FilteOnlyOneSelectDatepicker.OnFilterSelectListener() {
                @Override
                public void onItemSelected(FilterSelectBean selectBean,int option2) {
                    applyTextColor(levelFilterView, true);
                    selectBean.setSelected(true);
                    // Stores the picked level's id and label, then reloads the list with it.
                    filterId = selectBean.getFilterId();
                    levelFilterView.setText(selectBean.getText());
                    requestEngineers();
                }

                @Override
                public void dismiss() {
                }
            });

        }
        levelPicker.setPopupGravity(Gravity.BOTTOM);
        // A second tap on the level filter closes an open popup instead of reopening it.
        if (levelPicker.isShowing()) {
            levelPicker.dismiss();
        } else {
            levelPicker.setOutSideDismiss(true);
            levelPicker.setBackPressEnable(true);
            levelPicker.showPopupWindow(filterLayout);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_navigation_bar_left) {
            finish();
        } else if (viewId == R.id.ll_filter_level) {
            showLevelFilter();
        } else if (viewId == R.id.ll_filter_scene) {
            // 场景筛选无操作
        }else if(viewId == R.id.iv_navigation_bar_right){
            // URL and title come from preferences and fall back to empty strings.
            startActivity(CommonWebviewActivity.class, CommonWebviewActivity.setParms(
                    AppLinkUtil.formatUrl((String) SPCommonUtil.get("mid_service_url", "")),
                    (String) SPCommonUtil.get("mid_service_title", "")));
        }
    }

    public final void showCheckPop() {
        if (null == checkPop) {
            checkPop = new CheckRecoverPop(this);
        }
        // Rebinds on every show, so the popup uses the latest config and recovery type.
        checkPop.bindConfig(checkConfig, recoverType);
        checkPop.setAnswerListener((type, id, passing) -> {
            if (passing) {// 全通过
                openDetail(id);
            } else if (type > checkConfig.getEnable_recover_score()) {// 大于允许数，仍然可以向下
                openDetail(id);
            } else {// 不允许向下，提示原因
                showNoticePop(id);
            }
        });
        checkPop.showPopupWindow();
    }
}
