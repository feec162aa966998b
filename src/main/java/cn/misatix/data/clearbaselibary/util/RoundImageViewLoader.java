/*
 * Supplies banner slides as ImageViews inflated from a shared layout, leaving image display to
 * subclasses.
 */
package cn.misatix.data.clearbaselibary.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoaderInterface;

import cn.tortavan.phone.recovery.R;

public abstract class RoundImageViewLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        // With a null parent, the inflated root's layout_ attributes are not applied.
        return (ImageView) LayoutInflater.from(context).inflate(R.layout.item_banner, null);
    }
}
