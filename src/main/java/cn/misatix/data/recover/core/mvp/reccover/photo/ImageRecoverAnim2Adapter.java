/*
 * Shows scanned photos in a multi-type RecyclerView grid, with image cells and date header rows,
 * and lets the user select them. The constructor sizes cells from the screen width and sets up a
 * memory-only ImageLoader2. convert then binds each cell, picking Glide or ImageLoader2 by storage
 * mode and image type. Clicks and checkbox changes go to the CleanCallback delegate. updateData
 * compares the new list size with the itemCount field to choose between a full refresh and a range
 * refresh.
 */
package cn.misatix.data.recover.core.mvp.reccover.photo;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import entity.ScanItem;

import scan.ScanUtils;

import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.util.ImageSuffix;
import cn.misatix.data.recover.core.recover.util.ImageType;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.file.FileOpenUtils;

import app.ad.AdConfigUtil;

import imageloader.ImageLoader2;
import imageloader.ImageLoaderConfig;

import app.listener.OnViewClickListener;

import span.ItemSpanUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

import cn.tortavan.phone.recovery.R;

import callback.CleanCallback;

/**
 * Each ImageInfo's getItemType picks one of the three layouts registered in the constructor.
 */
public class ImageRecoverAnim2Adapter extends BaseMultiItemQuickAdapter<ImageInfo, BaseViewHolder> {
    //1 普通图片，2 分组日期，3 日期
    private static final int TYPE_NORMAL = 1;
    /**
     * Group-date rows share the item_date layout with TYPE_DATE2, but convert binds nothing for
     * them.
     */
    private static final int TYPE_GROUP_DATE = 2;
    private static final int TYPE_DATE2 = 3;

    /**
     * Must be set before any checkbox is toggled, because onSelectChanged calls it without a null
     * check.
     */
    public CleanCallback delegate;
    public List<ImageInfo> imageList = new ArrayList<>();
    public ImageLoader2 imageLoader;
    /**
     * Holds the list size that updateData last saw; it is the baseline for choosing the refresh
     * kind.
     */
    public AtomicInteger itemCount = new AtomicInteger(0);
    public int itemSize;
    public int itemWidth;
    public boolean selectMode;
    public int imageSize;
    public AppCompatActivity activity;
    /**
     * Cells whose adapter position is below this count show the tv_free badge while ads are
     * enabled.
     */
    public  int freeCount = 0;
    public ImageRecoverAnim2Adapter(AppCompatActivity context) {
        addItemType(TYPE_NORMAL, R.layout.cell_image_recover_anim);
        addItemType(TYPE_GROUP_DATE, R.layout.item_date);
        addItemType(TYPE_DATE2, R.layout.item_date);
        // Cells take a quarter of the screen width, so a 1080-pixel screen gives 270; for one
        // specific package name it is a third, giving 360.
        itemWidth = context.getResources().getDisplayMetrics().widthPixels / 4;
        itemSize = context.getResources().getDisplayMetrics().widthPixels / 4;
        if (context.getPackageName().equals("cn.zhilianda.photo.scanner.pro")) {
            itemSize = context.getResources().getDisplayMetrics().widthPixels / 3;
            itemWidth = context.getResources().getDisplayMetrics().widthPixels / 3;
        }
        imageSize = itemSize;
        final int memClass = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        final int size = 1024 * 1024 * memClass / 8;

        activity = context;

        // The loader decodes at half the cell size, for example 135 by 135 pixels on a 1080-pixel
        // screen.
        imageLoader = new ImageLoader2(context, itemSize / 2, imageSize / 2);
        imageLoader.setPlaceholder(R.mipmap.ic_def);

        // The loader is only initialised when a cache directory exists; init needs the activity's
        // fragment manager.
        if (context.getCacheDir() != null) {
            ImageLoaderConfig.Builder diskConfig = new ImageLoaderConfig.Builder(context,
                    context.getCacheDir().getAbsolutePath());

            diskConfig.setMemoryRatio(0.05f);      //设置内存缓存占用5%内存
            diskConfig.diskCacheEnabled = false; //不缓存到硬盘
            imageLoader.init(context.getSupportFragmentManager(), diskConfig);
        }
    }
    @Override
    public int getDefItemViewType(int position) {
        if (position < getData().size()) {
            ImageInfo info = getData().get(position);
            if (info == null) {
                return TYPE_NORMAL;
            }
        }
        return super.getDefItemViewType(position);
    }
    @Override
    public void convert(@NotNull BaseViewHolder adapterViewHolder, ImageInfo o) {
        if (o == null) {
            return;
        }
        switch (o.getItemType()) {
            case TYPE_DATE2:
                adapterViewHolder.setText(R.id.tv_date, o.getName());
                break;
            // Group-date rows have nothing to bind.
            case TYPE_GROUP_DATE:

                break;

            case TYPE_NORMAL:
                // The layout position is stored on the item and captured by the listeners below,
                // so they report the position from the time of binding.
                int position = adapterViewHolder.getLayoutPosition();
                "p:".concat(String.valueOf(position));


                o.setPosition(position);
                TextView imgChicunTextView = adapterViewHolder.getView(R.id.imgChicunTextView);
                // An UNKNOWN suffix shows an empty label rather than a suffix string.
                imgChicunTextView.setText(o.getImageSuffix() == ImageSuffix.UNKNOWN ? "" : o.getImageSuffix().getSuffix());
                TextView imgDaxiaoTextView = adapterViewHolder.getView(R.id.imgDaxiaoTextView);
                imgDaxiaoTextView.setText(o.getImgSizeStr());
                ImageView viewById = adapterViewHolder.getView(R.id.my_image_view);
                viewById.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Under scoped storage, plain images under an Android/data path are resolved
                // through ScanUtils to a Uri, and Glide loads that Uri; other plain images load
                // straight from their path.
                if (FileOpenUtils.isScopedStorage()) {
                    if (o.getImageType() == ImageType.IMAGE) {
                        if (o.getImgPath().contains("Android/data")) {
                            ScanItem scanItem = ScanUtils.getScanItem(viewById.getContext(), o.getImgPath());
                            if (scanItem.isAvailable()) {
                                RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(viewById.getContext()).load(scanItem.getUri());
                                drawableRequestBuilder.placeholder(R.mipmap.ic_def).into(viewById);
                            } else {
                                // Clearing the pending Glide request stops an image from an
                                // earlier binding of this recycled view from landing after the
                                // default icon.
                                Glide.with(viewById.getContext()).clear(viewById);
                                viewById.setImageResource(R.mipmap.ic_def);
                            }
                        } else {
                            RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(viewById.getContext()).load(o.getImgPath());
                            drawableRequestBuilder.placeholder(R.mipmap.ic_def).into(viewById);
                        }
                    } else {
                        // Under scoped storage, any type other than IMAGE goes to ImageLoader2,
                        // which falls back to the default icon if loading fails.
                        imageLoader.display(o, viewById, loaded -> setDefaultImageResource(viewById, loaded));
                    }
                } else {

                    // Without scoped storage, IMAGE loads from the file and IMAGECACHE loads from
                    // the info; any other type starts no load.
                    if (o.getImageType() == ImageType.IMAGE) {
                        imageLoader.display(new File(o.getImgPath()), viewById, loaded -> setDefaultImageOnFail(viewById, loaded));
                    } else if (o.getImageType() == ImageType.IMAGECACHE) {
                        imageLoader.display(o, viewById, loaded -> setDefaultImageOnCache(viewById, loaded));
                    }
                }

                ImageView iv_cover = adapterViewHolder.getView(R.id.iv_cover);

                // Selected cells show the cover; for one specific package name they shrink to 70
                // percent instead and the cover stays hidden.
                iv_cover.setVisibility(o.isSelect() ? View.VISIBLE : View.GONE);
                if (getContext().getPackageName().equals("cn.tortavan.phone.recovery")) {
                    viewById.setScaleX(o.isSelect() ? .7f : 1f);
                    viewById.setScaleY(o.isSelect() ? .7f : 1f);
                    iv_cover.setVisibility(View.GONE);
                }
                CheckBox cb_select = adapterViewHolder.getView(R.id.cb_select);
                cb_select.setVisibility(selectMode ? View.VISIBLE : View.GONE);
                // The old listener is removed before setChecked, so binding a recycled holder does
                // not fire the previous item's listener and report a false check change to the
                // delegate.
                cb_select.setOnCheckedChangeListener(null);
                cb_select.setChecked(o.isSelect());
                cb_select.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    onSelectChanged(o, position, iv_cover, viewById, buttonView, isChecked);
                });

                View ll_root = adapterViewHolder.getView(R.id.ll_root);
                // A tap forwards the item and its bound position to delegate.onItemClick.
                ll_root.setOnClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (delegate != null) {
                            delegate.onItemClick(o, position);
                        }
                    }
                });
                // A long press makes the same delegate call as a tap and returns false.
                ll_root.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (delegate != null) {
                            delegate.onItemClick(o, position);
                        }
                        return false;
                    }
                });

                // Uses the adapter position, unlike the layout position captured above.
                adapterViewHolder.getView(R.id.tv_free).setVisibility(adapterViewHolder.getAdapterPosition() < freeCount && AdConfigUtil.isAdEnabled() ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * Saves the new check state on the item, tells the delegate, then updates the cover and scale
     * the same way convert does.
     */
    private void onSelectChanged(ImageInfo info, int position, ImageView iv_cover, ImageView viewById, CompoundButton buttonView, boolean isChecked) {
        info.setSelect(isChecked);
        delegate.onItemChecked(info, position);
        iv_cover.setVisibility(info.isSelect() ? View.VISIBLE : View.GONE);
        if (getContext().getPackageName().equals("cn.tortavan.phone.recovery")) {
            viewById.setScaleX(info.isSelect() ? .7f : 1f);
            viewById.setScaleY(info.isSelect() ? .7f : 1f);
            iv_cover.setVisibility(View.GONE);
        }
    }

    public int getImageSize() {
        return imageSize;
    }

    /**
     * Traced by size: from 0 to 60 it does a full refresh; from 40 to 60 it calls
     * notifyItemRangeChanged(40, 20); from 60 to 40 it does a full refresh; with equal sizes it
     * sends no notification of its own. A null list updates neither imageList's size check nor
     * itemCount.
     */
    public void updateData(List<ImageInfo> list) {
        this.imageList = list;
        setNewData(list);

        if (imageList != null) {
            int itemCount = this.itemCount.get();
            int newItemCount = imageList.size();
            if (itemCount == 0) {
                this.itemCount.set(newItemCount);
                notifyDataSetChanged();
            } else if (itemCount < newItemCount) {
                this.itemCount.set(newItemCount);
                int itemChangedCount = newItemCount - itemCount;
                if (itemChangedCount < 0) {
                    itemChangedCount = 0;
                }
                notifyItemRangeChanged(itemCount, itemChangedCount);
            } else if (itemCount > newItemCount) {
                this.itemCount.set(newItemCount);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NotNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Both date row types are registered with ItemSpanUtils for the attached RecyclerView.
        ItemSpanUtils.bindSpan(recyclerView, this, TYPE_GROUP_DATE);
        ItemSpanUtils.bindSpan(recyclerView, this, TYPE_DATE2);
    }

    /**
     * Resets the baseline for updateData; setting 0 makes the next update a full refresh.
     */
    public void setItemCount(int count) {
        itemCount.set(count);
    }

    public void setDelegate(CleanCallback cleanCallback) {
        this.delegate = cleanCallback;

    }

    /**
     * Only read in convert, so cells that are already bound keep their badge state until they are
     * bound again.
     */
    public void setFreeCount(int freeNum){
        this.freeCount = freeNum;
    }


    /**
     * Only read in convert, so checkbox visibility changes only on cells bound after this call.
     */
    public void setSelectMode(boolean showSelect) {
        this.selectMode = showSelect;
    }

    /**
     * Shows the default icon when the load reports failure; the two helpers below do the same.
     */
    public static void setDefaultImageResource(ImageView imageView, boolean b) {
        if (!b) {
            imageView.setImageResource(R.mipmap.ic_def);
        }
    }

    public static void setDefaultImageOnCache(ImageView imageView, boolean b) {
        if (!b) {
            imageView.setImageResource(R.mipmap.ic_def);
        }
    }

    public static void setDefaultImageOnFail(ImageView imageView, boolean b) {
        if (!b) {
            imageView.setImageResource(R.mipmap.ic_def);
        }
    }

}
