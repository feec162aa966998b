package cn.misatix.data.chatrecoverlib.mvp.makeorder;

import android.graphics.Color;
import android.widget.TextView;

import cn.misatix.data.chatrecoverlib.core.bean.FreeOrderConfigBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import cn.tortavan.phone.recovery.R;

import util.UiUtil;

/**
 * Renders each content entry of a free order's service explanation as one text row. A show status
 * of 1 marks the entry in red, #E91F1F, and any other status uses the gray 666666 color resource.
 */
public class FreeServiceExplainAdapter extends BaseQuickAdapter<FreeOrderConfigBean.ContentListBean, BaseViewHolder> {

    public FreeServiceExplainAdapter() {
        super(R.layout.item_wx_service_explain);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, FreeOrderConfigBean.ContentListBean item) {
        TextView textView = helper.getView(R.id.tv_content);
        if (item.getShow_status() == 1) {
            textView.setTextColor(Color.parseColor("#E91F1F"));
        } else {
            textView.setTextColor(getContext().getResources().getColor(R.color.text_gray_666666));
        }
        // The content is passed through UiUtil.formatText before display, not set as raw text.
        textView.setText(UiUtil.formatText(item.getContent()));
    }
}
