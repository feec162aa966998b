/*
 * Lists scene titles, styling each row with a background and title color picked by adapter
 * position from two four-entry arrays.
 */
package cn.misatix.data.chatrecoverlib.mvp.backup;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import cn.tortavan.phone.recovery.R;

/**
 * 功 能：恢复//adapter
 */

public class RecoverSceneV5Adapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The third and fourth entries hold the same drawable, so rows at positions 2 and 3 look
     * alike.
     */
    public int[] backgroundResIds = new int[]{
            R.drawable.bg_item_sence1,
            R.drawable.bg_item_sence2,
            R.drawable.bg_item_sence3,
            R.drawable.bg_item_sence3
    };

    /**
     * Indexed in step with backgroundResIds; the last two colors match just as the last two
     * backgrounds do.
     */
    public String[] textColors = new String[]{"#FF5D00", "#09BB9F", "#014FD7", "#014FD7"};


    public RecoverSceneV5Adapter() {
        super(R.layout.item_recover_scene_v5);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_title, item);
        helper.setBackgroundResource(R.id.ll_item, backgroundResIds[helper.getAdapterPosition() % 4]);
        // Position 6 gives 6 % 4 = 2, the third color string, which is parsed into a color int
        // here.
        helper.setTextColor(R.id.tv_title, Color.parseColor(textColors[helper.getAdapterPosition() % 4]));
    }
}
