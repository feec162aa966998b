// Stand-in for ImageViewer (com.github.iielse:imageviewer), which Maven Central does not serve: only the members this app calls.
package com.github.iielse.imageviewer;

import android.widget.ImageView;

/** Gives the thumbnail the viewer opens from, for the item with this key. */
public interface Transformer {
    ImageView getView(long key);
}
