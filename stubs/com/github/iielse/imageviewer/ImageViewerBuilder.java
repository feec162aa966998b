// Stand-in for ImageViewer (com.github.iielse:imageviewer), which Maven Central does not serve: only the members this app calls.
package com.github.iielse.imageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import java.util.List;

/** Shows the item at index initKey full screen: the thumbnail first, then the image the loader brings. */
public class ImageViewerBuilder {
    private final Context context;
    private final DataProvider dataProvider;
    private final ImageLoader imageLoader;
    private final Transformer transformer;
    private final long initKey;

    public ImageViewerBuilder(Context context, DataProvider dataProvider, ImageLoader imageLoader,
            Transformer transformer, long initKey) {
        this.context = context;
        this.dataProvider = dataProvider;
        this.imageLoader = imageLoader;
        this.transformer = transformer;
        this.initKey = initKey;
    }

    public void show() {
        List<String> items = dataProvider == null ? null : dataProvider.loadInitial();
        if (items == null || items.isEmpty()) {
            return;
        }
        int index = (int) Math.max(0, Math.min(initKey, items.size() - 1));
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageView thumbnail = transformer == null ? null : transformer.getView(initKey);
        if (thumbnail != null) {
            imageView.setImageDrawable(thumbnail.getDrawable());
        }
        if (imageLoader != null) {
            imageLoader.load(imageView, items.get(index));
        }
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        imageView.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(imageView);
        dialog.show();
    }
}
