package util;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.tortavan.phone.recovery.R;

/**
 * Small text and view helpers of the order screens.
 */
public class UiUtil {

    /**
     * A configured text line, which may carry simple HTML (e.g. a coloured span), as shown text.
     */
    public static CharSequence formatText(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return Html.fromHtml(text.replace("\\n", "<br>").replace("\n", "<br>"));
    }

    /**
     * The line under a list that has shown all its rows.
     */
    public static View createFooterView(Context context) {
        TextView footer = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.setGravity(Gravity.CENTER);
        footer.setText("没有更多了");
        footer.setTextColor(context.getResources().getColor(R.color.text_gray_999999));
        return footer;
    }
}
