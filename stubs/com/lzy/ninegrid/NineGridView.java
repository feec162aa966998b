// Stand-in for NineGridView (com.lzy.widget:ninegridview), which Maven Central does not serve: only the members this app calls.
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class NineGridView {
    private static ImageLoader imageLoader;

    /** Sets the loader every grid of the app uses to show its images. */
    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }
}
