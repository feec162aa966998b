/*
 * Renders one answer option of a question as a check icon plus answer text, with the icon driven
 * by the bean's own selected flag.
 */
package cn.misatix.data.chatrecoverlib.mvp.checkrecover;

import cn.misatix.data.http.core.bean.other.RecoverPageCheckConfigBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.tortavan.phone.recovery.R;

import org.jetbrains.annotations.NotNull;

public class CheckAnswerAdapter extends BaseQuickAdapter<RecoverPageCheckConfigBean.FormBean.AnswerListBean, BaseViewHolder> {


    public CheckAnswerAdapter() {
        super(R.layout.item_answer);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, RecoverPageCheckConfigBean.FormBean.AnswerListBean item) {
        // Selection lives on the bean, so each rebind after notifyDataSetChanged redraws the icon
        // from whatever the click handler set.
        helper.setImageResource(R.id.iv_check, item.isSelect() ? R.mipmap.ic_audio_list_check : R.mipmap.ic_audio_list_uncheck);
        helper.setText(R.id.tv_answer, item.getAnswer());
    }
}
