/*
 * Binds AudioBean rows into the item_audio layout, showing file size, file name and id, with a
 * checkbox that writes straight into each bean's selected flag. Because selection lives on the
 * beans, getSelectedItems only has to walk the adapter's data to collect the checked ones.
 */
package cn.misatix.data.chatrecoverlib.mvp.wechat.audiolist;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import cn.tortavan.phone.recovery.R;
import cn.misatix.data.chatrecoverlib.core.bean.AudioBean;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AudioAdapter extends BaseQuickAdapter<AudioBean, BaseViewHolder> {

    public AudioAdapter() {
        super(R.layout.item_audio);
        // Taps on tv_chang_name reach whatever child click listener the owner registers on this
        // adapter, not convert.
        addChildClickViewIds(R.id.tv_chang_name);
    }

    /**
     * The button argument is ignored; only the bean's flag changes, and no redraw is requested.
     */
    public static void setItemSelected(AudioBean item, CompoundButton btn, boolean isChecked) {
        item.setSelected(isChecked);
    }


    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder holder, AudioBean item) {
        ImageView iv_fileIcon = holder.getView(R.id.iv_fileIcon);

        holder.setText(R.id.tv_file_info1, ConvertUtils.byte2FitMemorySize(item.getFile().length()));
        holder.setText(R.id.tv_file_name, item.getFile().getName());
        holder.setText(R.id.tv_file_id, item.getId());

        CheckBox ck_select = holder.getView(R.id.ck_select);
        // Detaching first stops a recycled view's old listener from writing the new checked state
        // into the previously bound bean.
        ck_select.setOnCheckedChangeListener(null);
        ck_select.setChecked(item.isSelected());
        ck_select.setOnCheckedChangeListener((buttonView, isChecked) -> setItemSelected(item, buttonView, isChecked));
    }

    public List<AudioBean> getSelectedItems() {
        List<AudioBean> selected = new ArrayList<>();
        for (AudioBean i : getData()) {
            // Null entries are skipped, so the result may be shorter than the data even when all
            // rows are checked.
            if (i != null && i.isSelected()) {
                selected.add(i);
            }
        }
        return selected;
    }
}
