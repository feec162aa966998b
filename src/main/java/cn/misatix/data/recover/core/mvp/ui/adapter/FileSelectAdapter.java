package cn.misatix.data.recover.core.mvp.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ad.AdConfigUtil;
import callback.CleanCallback;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.tortavan.phone.recovery.R;
import fileutil.DateFormatUtils;

/**
 * The rows of the audio, document and archive lists: the file's name, its size and time, a check
 * box that selects it, and the free mark on the first rows a user without VIP may recover free.
 * A check box change is reported to the screen through CleanCallback.onFileItemChanged.
 */
public class FileSelectAdapter extends BaseQuickAdapter<FileSelectBean, BaseViewHolder> {

    private CleanCallback callback;
    private int freeNum;
    private int selectNum;

    public FileSelectAdapter() {
        super(R.layout.item_file_select);
    }

    public void setCallback(CleanCallback callback) {
        this.callback = callback;
    }

    /** The first freeNum rows carry the free mark (while the pay mode is on). */
    public void setFreeNum(int freeNum) {
        this.freeNum = freeNum;
    }

    /** How many rows the screen counts as selected. */
    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public int getSelectNum() {
        return selectNum;
    }

    /** Shows the given list (the adapter keeps the list itself, not a copy). */
    public void updateData(List<FileSelectBean> list) {
        setNewData(list);
        notifyDataSetChanged();
    }

    /** A row's height in pixels (the rows have a fixed height). */
    public int getItemHeight() {
        return getContext().getResources().getDimensionPixelSize(R.dimen.file_select_item_height);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FileSelectBean bean) {
        if (bean == null) {
            return;
        }
        int position = getData().indexOf(bean);
        File file = bean.getFile();
        holder.setText(R.id.tv_name, file.getName());
        holder.setText(R.id.tv_size, ConvertUtils.byte2FitMemorySize(file.length(), 2));
        holder.setText(R.id.tv_time, DateFormatUtils.formatTime(file.lastModified()));
        CheckBox checkBox = holder.getView(R.id.cb_select);
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(bean.isSelected());
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            bean.setSelected(isChecked);
            if (callback != null) {
                callback.onFileItemChanged(bean, getData().indexOf(bean));
            }
        });
        TextView free = holder.getView(R.id.tv_free);
        free.setVisibility(position < freeNum && AdConfigUtil.isAdEnabled()
                ? View.VISIBLE : View.GONE);
    }

    /**
     * The checked files, in list order.
     */
    public List<FileSelectBean> getSelectedFiles() {
        List<FileSelectBean> selected = new ArrayList<>();
        for (FileSelectBean bean : getData()) {
            if (bean != null && bean.isSelected()) {
                selected.add(bean);
            }
        }
        return selected;
    }
}
