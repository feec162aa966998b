/*
 * Lists scene titles, setting only each row's title text.
 */
package cn.misatix.data.chatrecoverlib.mvp.backup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import cn.tortavan.phone.recovery.R;

/**
 * 功 能：恢复//adapter
 */

public class RecoverSceneV4Adapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public RecoverSceneV4Adapter() {
        super(R.layout.item_recover_scene_v4);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_title, item);
    }
}
