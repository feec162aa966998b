/*
 * Feeds a ViewPager with static snapshots of layouts. Each entry in imageResIds is a layout
 * resource id. instantiateItem inflates that layout and fills in the app name where the layout has
 * the matching text views. It renders the layout to a Bitmap and shows the bitmap in a plain
 * ImageView. destroyItem recycles that bitmap and removes the ImageView. The ImageView is also the
 * key object the pager compares in isViewFromObject.
 */
package cn.misatix.data.chatrecoverlib.mvp.backup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ImageUtils;

import java.util.List;

import cn.tortavan.phone.recovery.R;

/**
 * 功    能：说明页
 */
public class IntroPagerAdapter extends PagerAdapter {
    public Context context;
    /**
     * Despite the name, each value is passed to inflate as a layout id, and the list size is the
     * page count.
     */
    public List<Integer> imageResIds;

    public IntroPagerAdapter(Context context, List<Integer> imageResIds) {
        this.context = context;
        this.imageResIds = imageResIds;
    }

    @Override
    public int getCount() {
        return imageResIds.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with no parent and never attached; it exists only to be drawn
        // into a bitmap.
        View view = inflater.inflate(imageResIds.get(position), null, false);

        TextView tvAppNameProvider = view.findViewById(R.id.tv_app_name_provider);
        // Either text view may be absent from a given layout, so each is filled only when
        // findViewById finds it.
        if (tvAppNameProvider != null) {
            tvAppNameProvider.setText("由" + context.getResources().getString(R.string.app_name) + "提供");
        }
        TextView tvUseApp = view.findViewById(R.id.tv_use_app);
        if (tvUseApp != null) {
            tvUseApp.setText("使用" + context.getResources().getString(R.string.app_name));
        }
        // The page shows this picture of the layout rather than the layout itself, so the page has
        // no live views or click handling.
        Bitmap bitmap = ImageUtils.view2Bitmap(view);
        imageView.setImageBitmap(bitmap);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes the pager rebuild all pages whenever
        // notifyDataSetChanged is called.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Frees the snapshot bitmap of the page being removed; if the drawable is missing or of
        // another type, the exception is printed and the view is still removed below.
        try {
            BitmapDrawable bd = (BitmapDrawable) ((ImageView) object).getDrawable();
            bd.getBitmap().recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the ImageView itself, so the page view and its key object are
        // the same instance.
        return view == object;
    }
}
