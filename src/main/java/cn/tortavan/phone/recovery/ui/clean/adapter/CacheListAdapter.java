/*
 * Renders FileItem rows in the item_list_view layout. Glide loads the icon, the path is shown as
 * the name, the size is formatted for display, and the is_clean view is hidden on every row.
 */
package cn.tortavan.phone.recovery.ui.clean.adapter;

import android.text.format.Formatter;
import android.widget.ImageView;

import app.model.FileItem;

import cn.tortavan.phone.recovery.R;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;

public class CacheListAdapter extends BaseQuickAdapter<FileItem, BaseViewHolder> {

    public CacheListAdapter() {
        super(R.layout.item_list_view);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FileItem item) {
        ImageView imageView = helper.getView(R.id.icon);
        // Glide is scoped to the row's view, and loading into a recycled ImageView replaces any
        // request left from the row's previous item.
        Glide.with(helper.itemView).load(item.getIcon()).into(imageView);
        helper.setText(R.id.name, item.getPath());
        // Formatter.formatFileSize turns the byte count into a short size string whose units
        // follow the context's locale.
        helper.setText(R.id.memory, Formatter.formatFileSize(getContext(), item.getSize()));
        helper.setVisible(R.id.is_clean, false);
    }
}
