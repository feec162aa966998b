/*
 * Binds picture filter entries into a list. Each row shows the filter's name, loads its preview
 * image from a path with Glide, and shows or hides a selection marker from the bean's selected
 * flag. A full bind goes through convert. A partial update that carries the TAG_SELECT payload
 * only re-reads the flag and toggles the marker, so the text and image are not reloaded.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picedit;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.misatix.data.http.core.bean.main.PicFilterBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import viewholder.PicFilterViewHolder;

public class PicFilterZxhAdapter extends BaseQuickAdapter<PicFilterBean, PicFilterViewHolder> {
    /**
     * Pass this as the payload of a partial item change, for example notifyItemChanged(position,
     * TAG_SELECT), to refresh only the selection marker.
     */
    public static final String TAG_SELECT="tag_iv_selec";

    public PicFilterZxhAdapter(int layoutResId, @Nullable List<PicFilterBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull PicFilterViewHolder helper, PicFilterBean item) {
         helper.getNameView().setText(item.getName());
        Glide.with(getContext())
                .load(item.getPicPath())
                .into(helper.getImageView());
        if (item.isSelec()){
         helper.getSelectView().setVisibility(View.VISIBLE);
        }else {
            helper.getSelectView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PicFilterViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload the base class does a full rebind, which ends in convert.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            PicFilterBean bean=getData().get(position);
            // Payloads other than TAG_SELECT are skipped. The marker is set once per matching
            // payload, so a duplicate payload just repeats the same visibility.
            for (Object object : payloads) {
                if (!String.valueOf(object).equals(TAG_SELECT)){
                    continue;
                }
                if (bean.isSelec()){
                    holder.getSelectView().setVisibility(View.VISIBLE);
                }else {
                    holder.getSelectView().setVisibility(View.GONE);
                }
            }
        }
    }
}
