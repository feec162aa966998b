/*
 * Lists installed apps with their icon, name, version and size, and lets taps on an uninstall
 * button reach the adapter's child-click listener. getSelectedApps collects the entries whose
 * selected flag is set, and setApps swaps the list using the same size-based notification rules as
 * the file adapter.
 */
package cn.misatix.data.clearbaselibary.ui.adapter;

import androidx.annotation.NonNull;

import cn.misatix.data.http.core.bean.other.AppInfoBean;

import app.backup.callback.AppInfoCallback;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import cn.tortavan.phone.recovery.R;

public class AppDelAdapter extends BaseQuickAdapter<AppInfoBean, BaseViewHolder> {
    public List<AppInfoBean> apps = new ArrayList<>();
    public AppInfoCallback checkListener;
    public AppDelAdapter() {
        super(R.layout.item_app_del);
        // Without this registration, taps on the uninstall view would not be delivered as child
        // clicks.
        addChildClickViewIds(R.id.tv_uninstall);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, AppInfoBean data) {
        holder.setImageDrawable(R.id.iv_fileIcon, data.getIcon());
        holder.setText(R.id.tv_file_name, data.getName());
        holder.setText(R.id.tv_file_info1, "版本："+data.getVersionName());
        // The size is formatted with two decimal places.
        holder.setText(R.id.tv_file_time, ConvertUtils.byte2FitMemorySize(data.getSize(),2));
    }

    /**
     * Keeps adapter order and returns an empty list when no app is flagged.
     */
    public List<AppInfoBean> getSelectedApps() {
        List<AppInfoBean> selected = new ArrayList<>();
        for (AppInfoBean f : getData()) {
            if (f.isSelected()) {
                selected.add(f);
            }
        }
        return selected;
    }
    public void setApps(List<AppInfoBean> files) {
        this.apps=files;
        // The old size is taken before setList replaces the data; for example, 0 to 4 items gives
        // a full refresh.
        int oldSize=this.getData().size();
        setList(files);

        if(this.apps!=null){
            int newSize=this.apps.size();

            if(oldSize==0){
                notifyDataSetChanged();
            }else if(oldSize<newSize){
                notifyItemRangeChanged(oldSize,newSize-oldSize);
            }else if(oldSize>newSize){
                notifyDataSetChanged();
            }
        }
    }
    public void setCheckListener(AppInfoCallback checkListener){
        this.checkListener = checkListener;
    }
}
