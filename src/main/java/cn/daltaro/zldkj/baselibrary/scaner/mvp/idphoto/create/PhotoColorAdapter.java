/*
 * Adapts a list of drawable resource ids into round background-colour swatches. convert draws each
 * swatch and shows a tick on the selected position; the white swatch gets a grey border and a dark
 * tick so it stays visible. setSelected moves the selection by rebinding only the old and new
 * cells.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.create;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.baselibrary.scaner.widget.CircleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.tortavan.phone.recovery.R;

public class PhotoColorAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * Starts at 0; the activity resets it through setSelected and sends it to the camera screen as
     * the background index.
     */
    public int selectedPosition = 0;

    public PhotoColorAdapter() {
        super(R.layout.item_photo_color);
        addChildClickViewIds(R.id.rl_color);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Integer color) {

        // The tick shows only where the cell's adapter position equals the stored selection.
        helper.setVisible(R.id.iv_selec, selectedPosition == helper.getAdapterPosition());

        CircleImageView civColor = helper.getView(R.id.iv_color);
        civColor.setImageResource(color);
        civColor.setBorderColor(getContext().getResources().getColor(
            color == R.drawable.shape_color_white ? R.color.text_gray_666666 : R.color.transparent
         ));
        civColor.setBorderWidth(2);

        helper.setImageResource(R.id.iv_selec,
            color == R.drawable.shape_color_white ? R.mipmap.p_iv_color_se_black : R.mipmap.i_iv_color_st );
    }

    /**
     * Rebinding both cells clears the old tick and draws the new one; moving from 2 to 5 rebinds
     * cells 2 and 5, and choosing the same cell rebinds it twice.
     */
    public void setSelected(int position) {
        int lastPosition = this.selectedPosition;
        this.selectedPosition = position;
        notifyItemChanged(lastPosition);
        notifyItemChanged(this.selectedPosition);
    }

    @Override
    public long getItemId(int position) {
        // The drawable id is used as the item id, so a colour listed twice would give two cells
        // the same id.
        return getData().get(position);
    }
}
