package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.tortavan.phone.recovery.R;

/**
 * A drop-down with a file's details: its path, creation time and size lines.
 */
public class InfoPopupWindow extends PopupWindow {

    public InfoPopupWindow(Context context, String path, String timeLine, String sizeLine) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_info, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View content = getContentView();
        ((TextView) content.findViewById(R.id.tv_path)).setText(path);
        ((TextView) content.findViewById(R.id.tv_time)).setText(timeLine);
        ((TextView) content.findViewById(R.id.tv_size)).setText(sizeLine);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }
}
