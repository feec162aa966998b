package cn.misatix.data.clearbaselibary.ui.adapter;

import android.text.format.Formatter;
import android.widget.ImageView;

import annotations.NotNull;

import com.bumptech.glide.c_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cache.CacheItem;

import res.R2;

public class CacheListAdapter extends BaseQuickAdapter<CacheItem, BaseViewHolder> {

    public CacheListAdapter() {
        super(R2.layout.item_list_view);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CacheItem data) {
        ImageView imageView = holder.getView(R2.id.icon);
        c_2.E(holder.itemView)
                .h(data.getPath()).j1(imageView);
        holder.setText(R2.id.name, data.getName());
        // The size in bytes is shown as a short string formatted for the context's locale.
        holder.setText(R2.id.memory, Formatter.formatFileSize(getContext(), data.getSize()));
        // The clean indicator is always hidden in this list.
        holder.setVisible(R2.id.is_clean, false);
    }
}
