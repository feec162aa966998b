// Stand-in for ImageViewer (com.github.iielse:imageviewer), which Maven Central does not serve: only the members this app calls.
package com.github.iielse.imageviewer;

import android.widget.ImageView;

/** Loads one image url into the viewer's ImageView. */
public interface ImageLoader {
    void load(ImageView view, String url);
}
