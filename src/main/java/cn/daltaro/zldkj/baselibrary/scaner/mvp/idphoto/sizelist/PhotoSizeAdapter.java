package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.sizelist;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;
import cn.tortavan.phone.recovery.R;

/**
 * ID photo sizes: name and print size; the chosen one is marked.
 */
public class PhotoSizeAdapter extends BaseQuickAdapter<PhotoSizeBean, BaseViewHolder> {

    public int selectedPosition = 0;

    public PhotoSizeAdapter() {
        super(R.layout.item_photo_size);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PhotoSizeBean size) {
        boolean selected = helper.getAdapterPosition() == selectedPosition;
        helper.setText(R.id.tv_title, size.getTitle());
        helper.setText(R.id.tv_print_size, size.getPrint_size());
        helper.setBackgroundResource(R.id.ll_item, selected ? R.drawable.shape_size_selected : R.drawable.shape_size_normal);
    }

    /**
     * Marks the size at position (-1: none) and redraws the old and new rows.
     */
    public void setSelected(int position) {
        int last = selectedPosition;
        selectedPosition = position;
        if (last >= 0) {
            notifyItemChanged(last);
        }
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }
}
