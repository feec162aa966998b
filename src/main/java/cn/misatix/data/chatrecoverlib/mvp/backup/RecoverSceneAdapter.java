/*
 * Lists scene titles, giving each row its text plus a background and icon picked in step from two
 * four-entry arrays by adapter position.
 */
package cn.misatix.data.chatrecoverlib.mvp.backup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import cn.tortavan.phone.recovery.R;

/**
 * 功 能：恢复//adapter
 */

public class RecoverSceneAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public int[] backgroundResIds = new int[]{
            R.drawable.shape_recover_scene_1,
            R.drawable.shape_recover_scene_2,
            R.drawable.shape_recover_scene_3,
            R.drawable.shape_recover_scene_4
    };
    public int[] iconResIds = new int[]{
            R.mipmap.ic_item_cj_1,
            R.mipmap.ic_item_cj_2,
            R.mipmap.ic_item_cj_3,
            R.mipmap.ic_item_cj_4
    };

    public RecoverSceneAdapter() {
        super(R.layout.item_recover_scene);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, String item) {
        // Background and icon use the same index, so they stay paired: position 5 gives 5 % 4 = 1,
        // the second background with the second icon.
        helper.setBackgroundResource(R.id.ll_item, backgroundResIds[helper.getAdapterPosition() % 4]);
        helper.setImageResource(R.id.iv_icon, iconResIds[helper.getAdapterPosition() % 4]);
        helper.setText(R.id.tv_title, item);
    }
}
