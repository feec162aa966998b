/*
 * Shows cache entries with an image loaded from each item's path, its name and a formatted size.
 * The per-row clean indicator is always hidden.
 */
package cn.misatix.data.clearbaselibary.ui.adapter;

import android.text.format.Formatter;
import android.widget.ImageView;

import org.jetbrains.annotations.NotNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cache.CacheItem;

import cn.tortavan.phone.recovery.R;

public class CacheListAdapter extends BaseQuickAdapter<CacheItem, BaseViewHolder> {

    public CacheListAdapter() {
        super(R.layout.item_list_view);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CacheItem data) {
        ImageView imageView = holder.getView(R.id.icon);
        // Binding the request to the item view lets Glide tie the load to that view's lifecycle.
        Glide.with(holder.itemView)
                .load(data.getPath()).into(imageView);
        holder.setText(R.id.name, data.getName());
        // Formats the byte count into a readable size string using the adapter's context.
        holder.setText(R.id.memory, Formatter.formatFileSize(getContext(), data.getSize()));
        holder.setVisible(R.id.is_clean, false);
    }
}
