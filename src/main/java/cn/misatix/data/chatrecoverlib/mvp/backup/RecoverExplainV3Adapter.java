/*
 * Lists description strings, giving each row its text and one of three fixed titles chosen by
 * adapter position.
 */
package cn.misatix.data.chatrecoverlib.mvp.backup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import cn.tortavan.phone.recovery.R;

/**
 * 功 能：恢复//adapter
 */

public class RecoverExplainV3Adapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public String[] titles = new String[]{"成功率", "越早恢\n复越好", "一对一\n服务"};

    public RecoverExplainV3Adapter() {
        super(R.layout.item_recover_explain_v3);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_des, item);
        // Titles repeat every three rows: position 5 gives 5 % 3 = 2, so it shows the third title.
        helper.setText(R.id.tv_title, titles[helper.getAdapterPosition() % 3]);
    }
}
