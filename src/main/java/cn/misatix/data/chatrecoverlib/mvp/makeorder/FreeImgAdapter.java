/*
 * Shows a list of image addresses, loading each String item with Glide into the iv_img view of an
 * item_free_wx_img row.
 */
package cn.misatix.data.chatrecoverlib.mvp.makeorder;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.tortavan.phone.recovery.R;

public class FreeImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public FreeImgAdapter() {
        super(R.layout.item_free_wx_img);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_img);
        // Glide is bound to the adapter's context here, not to the ImageView.
        Glide.with(getContext()).load(item).into(imageView);
    }
}
