package cn.misatix.data.recover.core.mvp.ui.datepicker;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.misatix.data.chatrecoverlib.mvp.common.popwindow.FilterOnlyOneSelectAdapter;
import cn.tortavan.phone.recovery.R;
import listener.FilterItemListener;
import razerdp.basepopup.BasePopupWindow;

/**
 * Popup with the sort orders; picking one closes it and tells the listener.
 */
public class FilteSortSelectDatepicker extends BasePopupWindow {

    public final List<FilterSelectBean> filterList;
    public final FilterOnlyOneSelectAdapter adapter = new FilterOnlyOneSelectAdapter();

    public FilteSortSelectDatepicker(Context context, List<FilterSelectBean> filterList, FilterSortListener listener) {
        super(context);
        setContentView(createPopupById(R.layout.layout_filter_popupwindow));
        this.filterList = filterList;
        RecyclerView list = findViewById(R.id.lv_main);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        adapter.setNewData(filterList);
        adapter.setItemListener(new FilterItemListener() {
            @Override
            public void onItemClick(FilterSelectBean select, int position) {
                dismiss();
                if (listener != null) {
                    listener.dismiss();
                    listener.onSelect(select, position);
                }
            }
        });
    }

    public interface FilterSortListener {
        void onSelect(FilterSelectBean filter, int position);

        void dismiss();
    }
}
