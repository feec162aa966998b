package cn.misatix.data.recover.core.mvp.ui.datepicker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.listener.OnViewClickListener;
import cn.misatix.data.chatrecoverlib.mvp.common.popwindow.FilterOnlyOneSelectAdapter;
import cn.tortavan.phone.recovery.R;
import fileutil.DateFormatUtils;
import listener.FilterItemListener;
import razerdp.basepopup.BasePopupWindow;
import util.DateTimeUtils;

/**
 * Popup of the time filter: preset ranges (all time 2022001, last 7 days 2022002, last 30 days
 * 2022003, last year 2022004), or a custom range from a start day to an end day (both whole days)
 * confirmed with "确定".
 */
public class FilteTimeSelectPopNewWindow extends BasePopupWindow {

    public final List<FilterSelectBean> presets = new ArrayList<>();
    public final FilterOnlyOneSelectAdapter adapter = new FilterOnlyOneSelectAdapter();
    public final TextView startText;
    public final TextView endText;
    public long startTime = -1;
    public long endTime = -1;

    public FilteTimeSelectPopNewWindow(Context context, TimeFilterListener listener) {
        super(context);
        setContentView(createPopupById(R.layout.layout_filter_time_popupwindow));
        presets.add(new FilterSelectBean("全部时间", "", true, 2022001));
        presets.add(new FilterSelectBean("最近7天", "", false, 2022002));
        presets.add(new FilterSelectBean("最近30天", "", false, 2022003));
        presets.add(new FilterSelectBean("最近一年", "", false, 2022004));
        RecyclerView list = findViewById(R.id.lv_main);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        adapter.setNewData(presets);
        adapter.setItemListener(new FilterItemListener() {
            @Override
            public void onItemClick(FilterSelectBean select, int position) {
                dismiss();
                if (listener != null) {
                    listener.dismiss();
                    listener.onPresetSelected(select.getFilterId());
                }
            }
        });
        startText = findViewById(R.id.tv_starttime);
        endText = findViewById(R.id.tv_endtime);
        startText.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                pickDay(context, true);
            }
        });
        endText.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                pickDay(context, false);
            }
        });
        findViewById(R.id.tv_time_sure).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                confirmRange(listener);
            }
        });
    }

    private void pickDay(Context context, boolean start) {
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(context, (picker, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, day);
            setDay(start, picked.getTimeInMillis());
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** Sets the start (start of that day) or the end (end of that day) of the custom range. */
    public void setDay(boolean start, long time) {
        if (start) {
            startTime = DateTimeUtils.startOfDay(new java.util.Date(time));
            startText.setText(DateFormatUtils.formatDate(time));
        } else {
            endTime = DateTimeUtils.endOfDay(new java.util.Date(time));
            endText.setText(DateFormatUtils.formatDate(time));
        }
    }

    private void confirmRange(TimeFilterListener listener) {
        if (startTime < 0 || endTime < 0 || startTime > endTime) {
            app.util.ToastUtil.show("请选择正确的时间范围");
            return;
        }
        dismiss();
        if (listener != null) {
            listener.dismiss();
            listener.onCustomRange(startTime, endTime);
        }
    }

    public interface TimeFilterListener {
        void onCustomRange(long startTime, long endTime);

        void onPresetSelected(int filterId);

        void dismiss();
    }
}
