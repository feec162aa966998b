/*
 * RecyclerView adapter for single-choice filter rows that tracks selection in two ways.
 * selectedPosition drives the check icon and the text colour, while each bean's selected flag
 * backs getSelectedItems. A row click updates both, tells the item listener the adapter position,
 * and redraws every row. updateData swaps in a new list and sends an extra change notification
 * chosen from the old and new sizes.
 */
package cn.misatix.data.chatrecoverlib.mvp.common.popwindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.misatix.data.recover.core.mvp.ui.datepicker.FilterSelectBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.listener.OnViewClickListener;

import java.util.ArrayList;
import java.util.List;

import listener.FilterItemListener;

import cn.tortavan.phone.recovery.R;

public class FilterOnlyOneSelectAdapter extends BaseQuickAdapter<FilterSelectBean, BaseViewHolder> {

    // 最初选中的位置为第一个
    public int selectedPosition = 0;
    public List<FilterSelectBean> filterList = new ArrayList<>();
    /**
     * Called on each row click, before selectedPosition is updated.
     */
    public FilterItemListener itemListener;

    public void setItemListener(FilterItemListener dataListener) {
        this.itemListener = dataListener;
    }

    public FilterOnlyOneSelectAdapter() {
        super(R.layout.item_filer_only_one_select_v2);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, FilterSelectBean item) {
        if (item == null) {
            return;
        }
        TextView tvFileInfo = holder.getView(R.id.tv_file_info);
        RelativeLayout rL_pic = holder.getView(R.id.fl_pic);
        ImageView ivFilterChose = holder.getView(R.id.iv_filter_chose);
        holder.setText(R.id.tv_file_sub, item.getText_sub());
        tvFileInfo.setText(item.getText());
        // The highlight depends only on position and ignores the bean's selected flag, so
        // setSelectedPosition alone decides which row looks chosen before any click.
        if (holder.getAdapterPosition() == selectedPosition) {
            ivFilterChose.setVisibility(View.VISIBLE);
            tvFileInfo.setTextColor(getContext().getResources().getColor(R.color.text_piceker_select));
        } else {
            ivFilterChose.setVisibility(View.INVISIBLE);
            tvFileInfo.setTextColor(getContext().getResources().getColor(R.color.text_piceker_unselect));
        }
        rL_pic.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Only the clicked item keeps its selected flag, so getSelectedItems returns
                // just the most recently clicked item.
                for (FilterSelectBean model : getData()) {
                    model.setSelected(false);
                }
                item.setSelected(true);
                if (itemListener != null) {
                    itemListener.onItemClick(item, holder.getAdapterPosition());
                }
                // Set after the listener call, so during onItemClick selectedPosition still holds
                // the previous row.
                selectedPosition = holder.getAdapterPosition();
                // A full refresh is needed so the previously highlighted row is redrawn without
                // its highlight.
                FilterOnlyOneSelectAdapter.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * Changes the highlighted row without touching any bean's flag and without redrawing; the
     * caller must notify the adapter itself.
     */
    public void setSelectedPosition(int pos) {
        this.selectedPosition = pos;
    }

    public List<FilterSelectBean> getSelectedItems() {
        List<FilterSelectBean> selectedItems = new ArrayList<>();
        for (FilterSelectBean model : getData()) {
            if (model.isSelected()) {
                // 选中状态
                selectedItems.add(model);
            }
        }
        return selectedItems;
    }

    /**
     * Worked cases: old 0 gives a full refresh; old 3 and new 5 give notifyItemRangeChanged(3, 2);
     * old 5 and new 3 give a full refresh. Equal sizes send no extra notification. These come
     * after setNewData has already replaced the data.
     */
    public void updateData(List<FilterSelectBean> filterList) {
        this.filterList = filterList;

        // 获取旧数据的条目数量
        int oldSize = getData().size();

        // 提交新数据到列表
        setNewData(filterList);

        // 根据条目数量变化决定刷新策略
        if (this.filterList != null) {
            int newSize = this.filterList.size();
            if (oldSize == 0) {
                // 旧数据为空，全部刷新
                notifyDataSetChanged();
            } else if (oldSize < newSize) {
                // 数量增加，局部刷新
                notifyItemRangeChanged(oldSize, newSize - oldSize);
            } else if (oldSize > newSize) {
                // 数量减少，全部刷新
                notifyDataSetChanged();

            }
        }
    }

}
