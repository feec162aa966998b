/*
 * Lists description strings, giving each row its text and one of three icons chosen by the row's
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

public class RecoverExplainV1Adapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public int[] iconResIds = new int[]{
            R.mipmap.ic_item_explain_1,
            R.mipmap.ic_item_explain_2,
            R.mipmap.ic_item_explain_3
    };

    public RecoverExplainV1Adapter() {
        super(R.layout.item_recover_explain_v1);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, String item) {
        // Icons repeat every three rows: position 4 gives 4 % 3 = 1, the second icon, the same as
        // position 1.
        helper.setImageResource(R.id.iv_icon, iconResIds[helper.getAdapterPosition() % 3]);
        helper.setText(R.id.tv_des, item);
    }
}
