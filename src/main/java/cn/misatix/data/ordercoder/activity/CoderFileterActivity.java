/*
 * Shows a two-column grid of recovery goals that the user switches on and off, then passes the
 * chosen goal names to CoderListActivity. initToolbar builds the views and gives the adapter the
 * filterItems list. initEventAndData then fills that list with nine unselected items. The next
 * button will not continue while nothing is selected.
 */
package cn.misatix.data.ordercoder.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.ordercoder.adapter.CoderFilterAdapter;

import java.util.ArrayList;
import java.util.List;

import cn.tortavan.phone.recovery.R;
import model.FilterItem;

public class CoderFileterActivity extends BaseActivity implements View.OnClickListener {

    public TextView titleView;
    public RecyclerView recyclerView;

    public CoderFilterAdapter filterAdapter;
    /**
     * This is the same list instance given to the adapter in initViews; initFilterItems fills it
     * afterwards.
     */
    public List<FilterItem> filterItems = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_coder_filter;
    }

    @Override
    public void initEventAndData() {
        initFilterItems();
    }

    @Override
    public void initToolbar() {
        initViews();
        titleView.setText("人工数据恢复");
    }

    @Override
    public void inject() {
    }

    public final void initViews() {
        titleView = findViewById(R.id.tv_navigation_bar_center);
        recyclerView = findViewById(R.id.rv_filter);

        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        filterAdapter = new CoderFilterAdapter();
        recyclerView.setAdapter(filterAdapter);
        filterAdapter.setNewData(filterItems);
        // Flips the selection of the tapped item in place and redraws only that cell.
        filterAdapter.setOnItemClickListener((adapter, view, position) -> {
            FilterItem item = (FilterItem) adapter.getData().get(position);
            item.setSelected(!item.isSelected());
            adapter.notifyItemChanged(position);
        });
    }

    public final void initFilterItems() {
        // Each of the nine goals starts unselected.
        filterItems.add(new FilterItem("找回微信好友", false));
        filterItems.add(new FilterItem("找回微信聊天记录", false));
        filterItems.add(new FilterItem("找回图片/视频", false));
        filterItems.add(new FilterItem("找回微信转账记录", false));
        filterItems.add(new FilterItem("找回音频", false));
        filterItems.add(new FilterItem("找回附件", false));
        filterItems.add(new FilterItem("找回短信", false));
        filterItems.add(new FilterItem("找回通讯录", false));
        filterItems.add(new FilterItem("找回备忘录", false));
    }

    @Override
    public void onClick(View v) {
        if (isFastRepeatClick()) return;

        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            finish();
        } else if (id == R.id.tv_next) {
            // A null or empty selection shows a toast and keeps the user on this screen. Otherwise
            // the list opens without a from value, so it reads fromType as 0. This screen is not
            // finished, so going back returns here.
            List<String> filters = filterAdapter.getSelectedFilters();
            if (ListUtils.isNullOrEmpty(filters)) {
                Toast.makeText(mActivity, "请选择匹配条件", Toast.LENGTH_SHORT).show();
                return;
            }
            startActivity(CoderListActivity.class, CoderListActivity.createFilterArgs(filters));
        }
    }
}
