/*
 * Lets the user pick a time range as two epoch-millisecond values and reports it through
 * OnRangeSelectedListener on submit. Four preset tabs (all, today, week, month) and two date
 * pickers write the shared fields startTime and endTime. Each preset sets both fields, while each
 * picker sets only its own. Picking a preset blanks the date labels, and opening a picker clears
 * the tab highlight. Each picker rejects a date that would put start after end. Submitting sends
 * the current pair and closes the dialog.
 */
package app.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import util.DateParser;
import util.DateTimeUtils;
import app.util.ToastUtil;

import java.util.Calendar;
import java.util.Date;

import cn.tortavan.phone.recovery.R;

public class TimeFilterDialog {

    public Context context;
    /**
     * Start of the range in epoch milliseconds; the all tab sets it to 0.
     */
    public long startTime;
    /**
     * End of the range in epoch milliseconds: the clock time when a tab is clicked, or 23:59:59 of
     * a picked day.
     */
    public long endTime;
    /**
     * Each picker is built on first use and reused afterwards.
     */
    public DatePickerDialog startPicker;
    public DatePickerDialog endPicker;
    public AlertDialog dialog;
    public OnRangeSelectedListener listener;

    public TextView allTab;
    public TextView todayTab;
    public TextView weekTab;
    public TextView monthTab;
    public TextView startTimeView;
    public TextView endTimeView;

    public TimeFilterDialog(Context context) {
        this.context = context;
        initView();
    }

    public final void initView() {
        final AlertDialog.Builder builder = new AlertDialog.
                Builder(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_time_filter, null, false);
        builder.setView(contentView);

        allTab = contentView.findViewById(R.id.tv_all);
        todayTab = contentView.findViewById(R.id.tv_today);
        weekTab = contentView.findViewById(R.id.tv_week);
        monthTab = contentView.findViewById(R.id.tv_month);
        startTimeView = contentView.findViewById(R.id.tv_starttime);
        endTimeView = contentView.findViewById(R.id.tv_endtime);

        // The initial state matches the all tab: 0 up to the construction time. show() does not
        // refresh endTime, so a dialog shown long after construction still ends at that moment
        // until a tab is clicked.
        allTab.setSelected(true);
        endTime = System.currentTimeMillis();
        startTime = 0;

        allTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(allTab);
                endTime = System.currentTimeMillis();
                startTime = 0;
            }
        });

        todayTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(todayTab);
                endTime = System.currentTimeMillis();
                startTime = DateTimeUtils.startOfDay(new Date());
            }
        });

        weekTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(weekTab);
                endTime = System.currentTimeMillis();
                // Seven days is 604,800,000 ms, which still fits in an int, so this int product
                // does not overflow.
                startTime = endTime - 7 * 24 * 60 * 60 * 1000;
            }
        });

        monthTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(monthTab);
                endTime = System.currentTimeMillis();
                // Thirty days is 2,592,000,000 ms, above Integer.MAX_VALUE (2,147,483,647); the
                // 30L literal makes the product long, so it does not wrap.
                startTime = endTime - 30L * 24 * 60 * 60 * 1000;
            }
        });

        startTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选中其他时间，清除选中状态
                clearSelection();
                // The tab highlight is cleared, but startTime and endTime keep the preset's values
                // until a date is actually set.
                showStartPicker();

            }
        });

        endTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选中其他时间，清除选中状态
                clearSelection();
                showEndPicker();


            }
        });

        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Sends whatever pair is current, including the initial one if the user
                    // submits without choosing anything.
                    listener.onRangeSelected(startTime, endTime);
                }
                dismiss();
            }
        });

        dialog = builder
                .create();

        // The transparent window background lets the layout's own shape show; cancelable stays at
        // its default, so back closes the dialog without reporting a range.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.getWindow()
                .setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Highlights exactly one tab and blanks both date labels; the caller then sets startTime and
     * endTime itself.
     */
    public final void selectTab(TextView selectedTab) {
        // 先取消所有选中
        clearSelection();

        //选中本身
        selectedTab.setSelected(true);
        startTimeView.setText("");
        endTimeView.setText("");
    }

    public final void clearSelection() {
        allTab.setSelected(false);
        todayTab.setSelected(false);
        weekTab.setSelected(false);
        monthTab.setSelected(false);
    }

    public void setListener(OnRangeSelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        try {
            dialog.show();

            // 获取屏幕宽度
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

            // 设置 Dialog 宽度为屏幕宽度的85%
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = (int) (screenWidth * 0.85);

            // Outside taps close it as well, again without calling the listener.
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().
                    setAttributes(layoutParams);
        } catch (Exception e) {
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public final void showEndPicker() {
        if (context == null) {
            return;
        }
        //设置默认日期为当前时间
        final Calendar calendar = Calendar.
                getInstance();
        int year = calendar.get(Calendar.YEAR);
        int mouth = calendar.get(Calendar.MONTH);
        // The month from Calendar is 0-based, as DatePickerDialog expects.
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // These values seed the picker only the first time; a reused picker opens on the date it
        // last held.
        if (endPicker == null) {
            endPicker = new DatePickerDialog(context, R.style.dialog_date, new
                    DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                            ///此处得到选择的时间，可以进行你想要的操作
                            String time = year + "-" + (month + 1 < 10 ? "0" + (month + 1) : (month + 1)) + "-" + (dayOfMonth < 10 ? ("0" + dayOfMonth) : dayOfMonth);

                            // The day is formatted as yyyy-MM-dd with the month made 1-based and
                            // zero-padded, e.g. month index 2 and day 5 give -03-05. The end is
                            // the last second of that day. A day ending before startTime is
                            // rejected with a toast, and both the label and endTime keep their old
                            // values.
                            long timeStamp = DateParser.toMillis(time + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
                            if (timeStamp < startTime) {
                                ToastUtil.show("结束时间不能小于最早时间");
                                return;
                            }

                            endTimeView.setText(time);
                            endTime = timeStamp;
                        }
                    }, year, mouth, day);

        }

        //dialog想要生效必须要掉show（）方法

        if (!endPicker.isShowing()) {
            // Opens the picker only when it is not already showing; otherwise the else branch
            // closes it.
            endPicker.show();
            // getButton returns the buttons only after the dialog has been shown, so the colouring
            // must follow show(): negative grey, positive black.
            Button btnPos = endPicker.getButton(DatePickerDialog.BUTTON_NEGATIVE);
            btnPos.setTextColor(Color.GRAY);
            Button btnNeg = endPicker.getButton(DatePickerDialog.BUTTON_POSITIVE);
            btnNeg.
                    setTextColor(Color.BLACK);
        } else {
            endPicker.dismiss();
        }


    }

    public final void showStartPicker() {
        if (context == null) {
            return;
        }
        //设置默认日期为当前时间
        final Calendar calendar = Calendar.
                getInstance();
        int year = calendar.get(Calendar.YEAR);
        int mouth = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        if (startPicker == null) {
            startPicker = new DatePickerDialog(context, R.style.dialog_date, new
                    DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                            ///此处得到选择的时间，可以进行你想要的操作
                            String time = year + "-" + (month + 1 < 10 ? "0" + (month + 1) : (month + 1)) + "-" + (dayOfMonth < 10 ? ("0" + dayOfMonth) : dayOfMonth);

                            // Start time is the first second of the chosen day. A day starting
                            // after endTime is rejected with a toast, and startTime keeps its old
                            // value.
                            long timeStamp = DateParser.toMillis(time + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
                            if (timeStamp > endTime) {
                                ToastUtil.show("开始时间不能大于结束时间");
                                return;
                            }

                            startTimeView.setText(time);
                            startTime = timeStamp;
                        }
                    }, year, mouth, day);

        }

        if (startPicker == null) {
            return;
        }

        //dialog想要生效必须要掉show（）方法

        if (!startPicker.isShowing()) {
            startPicker.show();
            Button btnPos = startPicker.getButton(DatePickerDialog.BUTTON_NEGATIVE);
            btnPos.setTextColor(Color.GRAY);
            Button btnNeg = startPicker.getButton(DatePickerDialog.BUTTON_POSITIVE);
            btnNeg.
                    setTextColor(Color.BLACK);
        } else {
            startPicker.dismiss();
        }


    }

    public interface OnRangeSelectedListener {
        /**
         * Both arguments are epoch milliseconds, start first.
         */
        void onRangeSelected(long star, long end);
    }
}
