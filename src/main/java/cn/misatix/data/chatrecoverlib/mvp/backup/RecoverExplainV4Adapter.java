/*
 * Lists description strings as a numbered list, writing each row's text and a number label built
 * from its adapter position. The titles array is not read by convert.
 */
package cn.misatix.data.chatrecoverlib.mvp.backup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import cn.tortavan.phone.recovery.R;

/**
 * 功 能：恢复//adapter
 */

public class RecoverExplainV4Adapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public String[] titles = new String[]{"成功率", "越早恢\n复越好", "一对一\n服务"};

    public RecoverExplainV4Adapter() {
        super(R.layout.item_recover_explain_v4);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_des, item);
        // Rows are numbered from 1: the first row is labelled "1.".
        helper.setText(R.id.tv_title, (helper.getAdapterPosition() + 1) + ".");
    }
}
