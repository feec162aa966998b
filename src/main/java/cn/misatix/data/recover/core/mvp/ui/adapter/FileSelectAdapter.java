package cn.misatix.data.recover.core.mvp.ui.adapter;

import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import callback.CleanCallback;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.tortavan.phone.recovery.R;
import fileutil.DateFormatUtils;

/**
 * The list of found files with a check box each (name, size, date); a check-box change goes to
 * the CleanCallback's onFileItemChanged. Only the members its callers so far use.
 */
public class FileSelectAdapter extends BaseQuickAdapter<FileSelectBean, BaseViewHolder> {

    public CleanCallback cleanCallback;

    public FileSelectAdapter() {
        super(R.layout.item_file_select_del);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, FileSelectBean data) {
        holder.setImageResource(R.id.iv_fileIcon, R.drawable.ic_file);
        holder.setText(R.id.tv_file_name, data.getFile().getName());
        holder.setText(R.id.tv_file_info1, ConvertUtils.byte2FitMemorySize(data.getFile().length(), 1));
        holder.setText(R.id.tv_file_time, DateFormatUtils.formatDate(data.getFile().lastModified()));
        CheckBox check = holder.getView(R.id.ck_select);
        check.setOnCheckedChangeListener(null);
        check.setChecked(data.isSelected());
        check.setOnCheckedChangeListener((button, isChecked) -> {
            data.setSelected(isChecked);
            if (cleanCallback != null) {
                cleanCallback.onFileItemChanged(data, holder.getAdapterPosition());
            }
        });
    }

    /** Shows the files (copied into the adapter's own list; the beans are shared). */
    public void setFileList(List<FileSelectBean> files) {
        setList(files);
    }

    /** The checked files, in list order. */
    public List<FileSelectBean> getSelectedFiles() {
        List<FileSelectBean> selected = new ArrayList<>();
        for (FileSelectBean bean : getData()) {
            if (bean != null && bean.isSelected()) {
                selected.add(bean);
            }
        }
        return selected;
    }

    public void setCleanCallback(CleanCallback cleanCallback) {
        this.cleanCallback = cleanCallback;
    }
}
