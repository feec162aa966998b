/*
 * Shows one formatted explanation string per row of item_wx_service_explain, colouring the first
 * row differently from the rest.
 */
package cn.misatix.data.chatrecoverlib.mvp.makeorder;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;
import cn.tortavan.phone.recovery.R;
import util.UiUtil;

/**
 * Lists service explanation lines. Each text passes through UiUtil.formatText before
 * display.
 */
public class WxServiceExplainAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public WxServiceExplainAdapter() {
        super(R.layout.item_wx_service_explain);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {

        TextView textView = helper.getView(R.id.tv_content);
        // Position 0 gets #ED655C and every other row the 666666 gray resource; both branches set
        // a colour, so a recycled row never keeps the first row's colour.
        textView.setTextColor(helper.getAdapterPosition()==0? Color.parseColor("#ED655C")
                :getContext().getResources().getColor(R.color.text_gray_666666));
        textView.setText(UiUtil.formatText(item));
    }
}
