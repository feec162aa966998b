package cn.misatix.data.ordercoder.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import cn.tortavan.phone.recovery.R;
import model.FilterItem;

/**
 * The recovery topics to match engineers by; a ticked topic is drawn checked.
 */
public class CoderFilterAdapter extends BaseQuickAdapter<FilterItem, BaseViewHolder> {

    public CoderFilterAdapter() {
        super(R.layout.item_coder_filter);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FilterItem item) {
        helper.setText(R.id.tv_name, item.getTitle())
                .setImageResource(R.id.iv_check, item.isSelected() ? R.drawable.i_file_item_checked : R.drawable.i_file_item_unchecked);
    }

    /**
     * The titles of the ticked topics, in list order.
     */
    public List<String> getSelectedFilters() {
        List<String> titles = new ArrayList<>();
        for (FilterItem item : getData()) {
            if (item.isSelected()) {
                titles.add(item.getTitle());
            }
        }
        return titles;
    }
}
