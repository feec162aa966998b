/*
 * Lists engineers from a bundled JSON asset whose descriptions cover every filter passed in, and
 * opens a detail screen for the one the user taps. initToolbar reads the extras and binds the
 * views. initEventAndData needs both of those steps done first: loadCoders filters the engineers
 * into coders, then setupAdapter shows them or an empty state. LayoutStyle decides which layout to
 * use, and the app package name decides the layout manager.
 */
package cn.misatix.data.ordercoder.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.ordercoder.adapter.CoderAdapter;
import cn.misatix.data.ordercoder.bean.CoderBean;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.ChannelUtil;
import cn.tortavan.phone.recovery.R;
import style.LayoutStyle;

public class CoderListActivity extends BaseActivity<RecoverPresenterImpl> implements RecoverContract.RecoverView, View.OnClickListener {

    /**
     * Same key strings as ArtificialDataCheckoutActivity, so a Bundle built by either class reads
     * the same way here.
     */
    public static final String KEY_FILTER = "key_filter";
    public static final String KEY_FROM = "key_from";

    public RecyclerView coderRecycler;
    public LinearLayout emptyContainer;

    public CoderAdapter coderAdapter;
    /**
     * Only loadCoders adds to this list, and it is the data given to the adapter.
     */
    public List<CoderBean> coders = new ArrayList<>();
    public TextView titleView, subtitleView;
    public RelativeLayout navigationBar;
    public int fromType = 0;
    public List<String> filterList = new ArrayList<>();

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
        // Styles 1 and 2 pick their own layouts; any other value falls through to the default
        // layout. Every layout must contain the view ids that bindViews looks up.
        int style = LayoutStyle.getStyle();
        switch (style) {
            case 1: {
                return R.layout.activity_coder_list1;
            }

            case 2: {
                return R.layout.activity_coder_list2;
            }

            default:
                break;

        }

        return R.layout.activity_coder_list;
    }

    @Override
    public void initEventAndData() {
        loadCoders();
        setupAdapter();
    }

    @Override
    public void onActivityFinish(String name) {
        // Closes only when the name passed in is this class's simple name.
        if (name.equals("CoderListActivity")) {
            finish();
        }
    }

    @Override
    public void initToolbar() {
        // The extras are read first so filterList is set before initEventAndData filters by it.
        getBundleData();

        changStatusDark(true);
        bindViews();
        titleView.setText("工程师列表");
        subtitleView.setText("以下给你匹配符合条件的工程师");
    }

    @Override
    public void inject() {
        if (mPresenter == null)
            mPresenter = new RecoverPresenterImpl();
    }

    public final void loadCoders() {
        try {
            String json = "";
            // One release channel reads coderlist1.txt when checkMode is true. Every other case
            // reads coderlist.txt, including that same channel when checkMode is false.
            if (ChannelUtil.getChannel(this).equals("huawei")) {
                if (SimplifyUtil.checkMode()) {
                    json = ResourceUtils.readAssets2String("coderlist1.txt");
                } else {
                    json = ResourceUtils.readAssets2String("coderlist.txt");
                }
            } else {
                json = ResourceUtils.readAssets2String("coderlist.txt");
            }

            LogUtils.json(json);
            List<CoderBean> coderBeans = new Gson()
                    .fromJson(json, new TypeToken<ArrayList<CoderBean>>() {
                    }.getType());
            // An engineer is kept only when its description, split on the 、 separator, contains
            // every filter. For example, description A、B、C matches filters [A, C] but not [A, D].
            // An empty filter list matches every engineer.
            for (CoderBean coderBean : coderBeans) {
                String[] split = coderBean.getDescripe().split("、");
                if (Arrays.asList(split).containsAll(filterList)) {
                    coders.add(coderBean);
                }
            }
        } catch (Exception e) {
            // A failure while reading or parsing the asset is only logged. coders keeps whatever
            // was added before the failure, and setupAdapter shows the empty state if nothing was.
            e.printStackTrace();
        }
    }

    public final void setupAdapter() {
        // One specific package name gets a two-column grid; every other build uses a single-column
        // list.
        if (AppUtils.getAppPackageName().equals("com.example.datarec.recover")) {
            coderRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        } else {
            coderRecycler.setLayoutManager(new LinearLayoutManager(this));
        }
        coderAdapter = new CoderAdapter();
        coderRecycler.setAdapter(coderAdapter);
        coderAdapter.setOnItemClickListener((adapter, view, position) -> {
            CoderBean bean = (CoderBean) adapter.getData().get(position);
            String filter = "";
            // Joins the filters with commas for the detail screen. For example, [A, B] becomes
            // "A,B", and an empty list gives an empty string.
            for (String f : filterList) {
                if (TextUtils.isEmpty(filter)) {
                    filter = f;
                } else
                    filter = filter + "," + f;
            }
            startActivity(CoderDetailActivity.class, CoderDetailActivity.createBundle(bean, filter, fromType));
        });
        coderAdapter.setNewData(coders);

        // Shows the list when loadCoders found matches and the empty container when it found none.
        if (ListUtils.isNullOrEmpty(coders)) {
            coderRecycler.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
        } else {
            coderRecycler.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        }
    }

    public final void bindViews() {
        titleView = findViewById(R.id.tv_navigation_bar_center);
        navigationBar = findViewById(R.id.rl_navigation_bar);
        subtitleView = findViewById(R.id.tv_title);
        coderRecycler = findViewById(R.id.rv_coder);
        emptyContainer = findViewById(R.id.ll_container_empty);

        //返回按钮
        View viewBack = findViewById(R.id.iv_navigation_bar_left);
        viewBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view that sets this listener, so any click that gets past
        // the repeat check closes the screen.
        if (isFastRepeatClick()) return;

        finish();
    }

    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        // Expects extras built by createFilterArgs or createFilterArgsWithFrom; fromType is 0 when
        // createFilterArgs was used.
        filterList = (List<String>) bundle.getSerializable(KEY_FILTER);
        fromType = bundle.getInt(KEY_FROM, 0);
    }
}
