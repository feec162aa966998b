package cn.misatix.data.recover.core.mvp.ui.datepicker;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.listener.OnViewClickListener;
import cn.tortavan.phone.recovery.R;
import razerdp.basepopup.BasePopupWindow;

/**
 * Popup with choices that may be ticked together; "确定" closes it and hands the ticked ones (all
 * of them, each with its flag) to the listener.
 */
public class FilterMultipleChoiceDatepicker extends BasePopupWindow {

    public final List<FilterSelectBean> filterList;
    public final ChoiceAdapter adapter = new ChoiceAdapter();

    public FilterMultipleChoiceDatepicker(Context context, List<FilterSelectBean> filterList, FilterMultiSelectListener listener) {
        super(context);
        setContentView(createPopupById(R.layout.layout_filter_multiple_popupwindow));
        this.filterList = filterList;
        RecyclerView list = findViewById(R.id.lv_main);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        adapter.setNewData(filterList);
        adapter.listener = listener;
        TextView confirm = findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.dismiss();
                    listener.onConfirm(new ArrayList<>(filterList));
                }
            }
        });
    }

    public interface FilterMultiSelectListener {
        void onConfirm(List<FilterSelectBean> selections);

        void onItemSelect(FilterSelectBean selection, int position);

        void dismiss();
    }

    public static class ChoiceAdapter extends BaseQuickAdapter<FilterSelectBean, BaseViewHolder> {

        public FilterMultiSelectListener listener;

        public ChoiceAdapter() {
            super(R.layout.item_filer_only_one_select_v2);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, FilterSelectBean item) {
            TextView text = holder.getView(R.id.tv_file_info);
            text.setText(item.getText());
            holder.setText(R.id.tv_file_sub, item.getText_sub());
            holder.getView(R.id.iv_filter_chose).setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
            text.setTextColor(getContext().getResources().getColor(
                    item.isSelected() ? R.color.text_piceker_select : R.color.text_piceker_unselect));
            holder.getView(R.id.fl_pic).setOnClickListener(v -> {
                item.setSelected(!item.isSelected());
                int position = holder.getAdapterPosition();
                notifyItemChanged(position);
                if (listener != null) {
                    listener.onItemSelect(item, position);
                }
            });
        }
    }
}
