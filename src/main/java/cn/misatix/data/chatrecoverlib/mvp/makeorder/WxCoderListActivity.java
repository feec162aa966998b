/*
 * Lists engineers and opens WxCoderDetailActivity for the one the user taps. initToolbar reads
 * recoverType, checkResult and config from the extras, then builds the list. initEventAndData asks
 * RecoverPagePresenter for engineers, and showEngineers puts the result into the adapter. The
 * tapped engineer is passed on together with the same recoverType, checkResult and config. The
 * check-config and text-config callbacks are empty here.
 */
package cn.misatix.data.chatrecoverlib.mvp.makeorder;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.order.EngineerBean;
import cn.misatix.data.http.core.bean.other.RecoverPageCheckConfigBean;
import cn.misatix.data.http.core.bean.other.RecoverPageConfigBean;
import cn.misatix.data.http.core.bean.other.TextConfigBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.utils.StatusBarUtil;
import cn.tortavan.phone.recovery.R;

import java.util.List;

/**
 * 工程师列表展示界面
 */
public class WxCoderListActivity extends BaseActivity<RecoverPagePresenter> implements RecoverPageContract.View2, View.OnClickListener {


    @Override
    public void showEngineers(List<EngineerBean> engineers) {
        // Replaces the whole list. An empty result shows the empty-state view set in initViews.
        adapter.setNewInstance(engineers);
    }

    public RecyclerView list;
    public EngineerAdapter adapter;
    public int recoverType;
    public String checkResult;
    public RecoverPageConfigBean config;

    public final void initViews() {
        centerTitle = findViewById(R.id.tv_navigation_bar_center);
        list = findViewById(R.id.rv_coder);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EngineerAdapter();
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The clicked item is forwarded with this screen's launch data unchanged.
                EngineerBean bean = (EngineerBean) adapter.getItem(position);
                startActivity(WxCoderDetailActivity.class, WxCoderDetailActivity.newBundle(recoverType, checkResult, bean, config));

            }
        });
        // Shown by the adapter whenever it holds no items.
        adapter.setEmptyView(R.layout.layout_wx_no_data);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
    }

    public TextView centerTitle;

    @Override
    public void initEventAndData() {
        // Runs after initToolbar has built the adapter, which showEngineers needs.
        mPresenter.loadEngineers();
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setTransparent(this);
        changStatusDark(true);
        getBundleData();
        initViews();
        centerTitle.setText("工程师列表");
    }

    /**
     * Reads the keys newBundle writes. Without extras, recoverType stays 0 and the other two
     * fields stay null.
     */
    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            recoverType = bundle.getInt(KEY_FOR_RECOVER_TYPE);
            checkResult = bundle.getString(KEY_FOR_CHECK_RESULT);
            config = (RecoverPageConfigBean) bundle.getSerializable(KEY_FOR_CONFIG_DATA);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_coder_list;
    }


    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new RecoverPagePresenter();
        }
    }

    /**
     * The back button is the only view registered with this listener, so any click closes the
     * screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void showCheckConfig(RecoverPageCheckConfigBean config) {

    }

    @Override
    public void showTextConfig(TextConfigBean bean) {

    }

    public static final String KEY_FOR_RECOVER_TYPE = "key_for_recover_type";
    public static final String KEY_FOR_CHECK_RESULT = "key_for_check_result";
    public static final String KEY_FOR_CONFIG_DATA = "key_for_config_data";


    /**
     * The argument order here is checkResult then recoverType, unlike
     * WxCoderDetailActivity.newBundle.
     */
    public static Bundle newBundle(String checkResult, int recoverType, RecoverPageConfigBean config) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FOR_RECOVER_TYPE, recoverType);
        bundle.putString(KEY_FOR_CHECK_RESULT, checkResult);
        bundle.putSerializable(KEY_FOR_CONFIG_DATA, config);
        return bundle;
    }

}
