package cn.misatix.data.chatrecoverlib.mvp.backup;

import androidx.annotation.NonNull;

import cn.misatix.data.chatrecoverlib.core.bean.BackUpFileBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.tortavan.phone.recovery.R;

/**
 * The rows of the backup picker: the backup folder's name and the backup's size.
 */
public class BackUpAdapter extends BaseQuickAdapter<BackUpFileBean, BaseViewHolder> {

    public BackUpAdapter() {
        super(R.layout.item_backup_file);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BackUpFileBean item) {
        holder.setText(R.id.tv_name, "备份：" + item.getName());
        holder.setText(R.id.tv_size, item.getSize() == null ? "" : item.getSize());
    }
}
