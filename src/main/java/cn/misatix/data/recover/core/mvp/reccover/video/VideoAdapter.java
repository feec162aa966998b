/*
 * Binds FileSelectBean entries into thumbnail cells, loading each preview with Glide and showing
 * size, extension and a selection checkbox. Checking a box updates the bean and reports to the
 * CleanCallback listener, so selection state lives in the beans, and getSelectedFiles reads it
 * back from the adapter data. setData pairs setNewData with change notifications chosen by
 * comparing the new size against dataCount. freeCount and the ad setting decide which leading
 * cells carry the free label.
 */
package cn.misatix.data.recover.core.mvp.reccover.video;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.documentfile.provider.DocumentFile;

import callback.CleanCallback;

import cn.misatix.data.http.core.bean.other.FileSelectBean;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.ad.AdConfigUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import cn.tortavan.phone.recovery.R;

import app.device.ScanListHelper;

import app.file.FileOpenUtils;

public class VideoAdapter extends BaseQuickAdapter<FileSelectBean, BaseViewHolder> {

    /**
     * Last list passed to setData; it may be null.
     */
    public List<FileSelectBean> dataList = new ArrayList<>();
    /**
     * Item count recorded by the last setData or setCount call, which setData uses to pick its
     * notification.
     */
    public AtomicInteger dataCount = new AtomicInteger(0);
    public CleanCallback listener;
    /**
     * Width in pixels of the first sized cell; stays 0 when the package check skips resizing.
     */
    public int itemSize;

    public void setFreeCount(int freeNum) {
        this.freeCount = freeNum;
    }

    /**
     * Cells at adapter positions below this value show the free label when ads are enabled.
     */
    public int freeCount = 0;

    public VideoAdapter() {
        super(R.layout.cell_image_recover_anim);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, final FileSelectBean item) {
        // Null items return early, so the recycled holder keeps whatever it showed before.
        if (item == null) return;

        ImageView imgView = helper.getView(R.id.my_image_view);
        View rootView = helper.getView(R.id.ll_root);
        // The context is cast to Activity, so the adapter must be attached to a view inside an
        // Activity.
        Activity activity = (Activity) getContext();

        // Two package names keep the sizes from the layout; every other package forces a square
        // image sized from the screen width.
        if (!getContext().getPackageName().equals("cn.zhilianda.photo.scanner.pro") && !getContext().getPackageName().equals("cn.yunzhimi.topspeed.recovery")) {
            int width = 0;
            // One package uses a third of the screen width and the rest a quarter; on a 1080 px
            // wide screen that is 360 or 270 px.
            if (getContext().getPackageName().equals("cn.yunxiaozhi.data.recovery.clearer")) {
                //里面布局用了RelativeLayout，所以用RelativeLayout.LayoutParams,不用RelativeLayout的可用其他
                width = (activity.getResources().getDisplayMetrics().widthPixels) / 3;
            } else {
                //里面布局用了RelativeLayout，所以用RelativeLayout.LayoutParams,不用RelativeLayout的可用其他
                width = (activity.getResources().getDisplayMetrics().widthPixels) / 4;
            }
            // Only the first computed width is stored, so getItemSize keeps returning it.
            if (itemSize == 0) {
                itemSize = width;
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
            imgView.setLayoutParams(layoutParams);

            // The cell root gets the same width as the image but wraps its height.
            ViewGroup.LayoutParams cellLayoutParams = new ViewGroup.LayoutParams(width,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            rootView.setLayoutParams(cellLayoutParams);
        }
        // 获取ImageView并绑定图片
        if (FileOpenUtils.isScopedStorage() && item.getFile().getPath().contains("Android/data")) {
            DocumentFile info = ScanListHelper.getDocumentFile(imgView.getContext(), item.getFile().getPath());
            RequestBuilder<Drawable> builder = Glide.with(getContext()).load(info.getUri());
            builder.centerCrop().placeholder(R.mipmap.ic_def)
                    .into(imgView);
        } else {
            RequestBuilder<Drawable> builder = Glide.with(getContext()).load(item.getFile().getAbsoluteFile());
            builder.centerCrop().placeholder(R.mipmap.ic_def)
                    .into(imgView);
        }
        TextView daxiaoTextView = helper.getView(R.id.imgDaxiaoTextView);
        // Byte count formatted in a fitting unit with one decimal place, so 1536 bytes reads as
        // 1.5 KB.
        daxiaoTextView.setText(ConvertUtils.byte2FitMemorySize(item.getFile().length(), 1));

        TextView chicunTextView = helper.getView(R.id.imgChicunTextView);
        chicunTextView.setText(FileUtils.getFileExtension(item.getFile()));

        final ImageView coverView = helper.getView(R.id.iv_cover);
        coverView.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);

        CheckBox checkBox = helper.getView(R.id.cb_select);
        // The listener is cleared before setChecked so a recycled holder does not fire the
        // previous item's callback while it is rebound.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isSelected());
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onItemChecked(item, helper, coverView, buttonView, isChecked);
        });

        TextView textView = helper.getView(R.id.tv_free);
        // With freeCount 3 and ads enabled, only positions 0, 1 and 2 show the label.
        textView.setVisibility(helper.getAdapterPosition() < freeCount && AdConfigUtil.isAdEnabled() ? View.VISIBLE : View.GONE);
    }

    private void onItemChecked(FileSelectBean item, BaseViewHolder helper, ImageView coverView, CompoundButton buttonView, boolean isChecked) {
        // The bean is updated before the listener runs, so the callback sees the new state; the
        // cover overlay then mirrors it.
        item.setSelected(isChecked);
        if (listener != null) {
            listener.onFileItemChanged(item, helper.getAdapterPosition());
        }
        coverView.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
    }

    public int getItemSize() {
        return itemSize;
    }

    public List<File> getSelectedFiles() {
        List<File> list = new ArrayList<>();
        // Iterates the adapter's current data and returns the File of each selected bean in
        // display order.
        for (FileSelectBean info : getData()) {
            if (info.isSelected()) list.add(info.getFile());
        }
        return list;
    }

    public void setData(List<FileSelectBean> images) {
        this.dataList = images;
        // setNewData runs before the size check; the notifications below compare against
        // dataCount, the size recorded on the previous call.
        setNewData(dataList);
        if (dataList != null) {
            int oldCount = dataCount.get();
            int newCount = dataList.size();
            // Growing from 0 refreshes everything. Growing from 10 to 15 refreshes positions 10
            // through 14. Shrinking refreshes everything, and an equal size sends no further
            // notification.
            if (oldCount == 0) {
                dataCount.set(newCount);
                notifyDataSetChanged();
            } else if (oldCount < newCount) {
                dataCount.set(newCount);
                int insertCount = newCount - oldCount;
                if (insertCount < 0) {
                    insertCount = 0;
                }
                notifyItemRangeChanged(oldCount, insertCount);
            } else if (oldCount > newCount) {
                dataCount.set(newCount);
                notifyDataSetChanged();
            }
        }
    }

    public void setCount(int count) {
        // Overrides the tracked count, which changes what the next setData compares against;
        // setting 0 forces a full refresh next time.
        dataCount.set(count);
    }

    public void setListener(CleanCallback listener) {
        this.listener = listener;
    }
}
