package cn.misatix.data.chatrecoverlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.tortavan.phone.recovery.R;

/**
 * A row of short labels (the service's promises on the order pages), one text per label.
 */
public class MyLabelsV2View extends LinearLayout {

    public MyLabelsV2View(Context context) {
        this(context, null);
    }

    public MyLabelsV2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Replaces the labels; null shows none.
     */
    public void setLabels(List<String> labels) {
        removeAllViews();
        if (labels == null) {
            return;
        }
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        for (String label : labels) {
            TextView text = new TextView(getContext());
            text.setText(label);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            text.setTextColor(getResources().getColor(R.color.text_gray_666666));
            text.setPadding(padding, 0, padding, 0);
            addView(text);
        }
    }

    /**
     * The labels shown now.
     */
    public int getLabelCount() {
        return getChildCount();
    }
}
