/*
 * Lists files as selectable rows, showing each one's size, modification time and name with an APK
 * icon. Each row's checkbox writes its state back into its FileSelectBean and notifies an optional
 * CleanCallback with the row's adapter position. The selection getters then read those flags from
 * the adapter data. setFiles replaces the data and sends extra change notifications based on how
 * the list size changed.
 */
package cn.misatix.data.clearbaselibary.ui.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.misatix.data.http.core.bean.other.FileSelectBean;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import fileutil.DateFormatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.tortavan.phone.recovery.R;

import callback.CleanCallback;

public class ApkDelAdapter extends BaseQuickAdapter<FileSelectBean, BaseViewHolder> {
    /**
     * Holds the list most recently given to setFiles.
     */
    public List<FileSelectBean> files = new ArrayList<>();
    /**
     * Optional listener; it is null-checked before each use.
     */
    public CleanCallback checkListener;
    public ApkDelAdapter() {
        super(R.layout.item_file_select_del);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, FileSelectBean data) {
        ((ImageView) holder.getView(R.id.iv_fileIcon)).setImageResource(R.drawable.ic_apk);
        ((TextView) holder.getView(R.id.tv_file_info1)).setText(ConvertUtils.byte2FitMemorySize(data.getFile().length(), 1));
        holder.setText(R.id.tv_file_time, DateFormatUtils.formatDate(data.getFile().lastModified()));
        holder.setText(R.id.tv_file_name, data.getFile().getName());
        CheckBox cbSelect = holder.getView(R.id.ck_select);
        // The listener is removed before setChecked because a recycled holder still carries the
        // listener for its previous bean. Without this, the old bean would be flipped and
        // reported.
        cbSelect.setOnCheckedChangeListener(null);
        cbSelect.setChecked(data.isSelected());
        cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                data.setSelected(isChecked);
                if (checkListener != null) {
                    // Reads the position when the box is toggled, not when the row is bound, so it
                    // reflects any moves since binding.
                    checkListener.onFileItemChanged(data, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * 获取选中的文件列表
     */
    public List<File> getSelectedFiles() {
        // Scans all adapter data and keeps list order; it returns an empty list when nothing is
        // selected.
        List<File> selected = new ArrayList<>();
        for (FileSelectBean f : getData()) {
            if (f.isSelected()) {
                selected.add(f.getFile());
            }
        }
        return selected;
    }

    /**
     * 获取选中的文件项列表（包含选择状态）
     */
    public List<FileSelectBean> getSelectedBeans() {
        List<FileSelectBean> selected = new ArrayList<>();
        for (FileSelectBean f : getData()) {
            if (f.isSelected()) {
                selected.add(f);
            }
        }
        return selected;
    }
    /**
     * oldSize is read before setNewData replaces the data. For example, going from 3 to 5 items
     * sends notifyItemRangeChanged(3, 2). An empty old list or a shrinking list sends a full
     * refresh. Equal sizes or a null list add no further call.
     */
    public void setFiles(List<FileSelectBean> files) {
        this.files=files;
        int oldSize=this.getData().size();
        setNewData(files);

        if(this.files!=null){
            int newSize=this.files.size();

            if(oldSize==0){
                notifyDataSetChanged();
            }else if(oldSize<newSize){
                notifyItemRangeChanged(oldSize,newSize-oldSize);
            }else if(oldSize>newSize){
                notifyDataSetChanged();
            }
        }
    }
    /**
     * Replaces any earlier listener; passing null turns off the change callbacks.
     */
    public void setCheckListener(CleanCallback checkListener) {
        this.checkListener = checkListener;
    }
}
