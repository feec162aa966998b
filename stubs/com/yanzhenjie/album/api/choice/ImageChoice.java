// Stand-in for Album (com.yanzhenjie:album), which Maven Central serves without its dependencies (mediascanner, the old support library): only the members this app calls.
package com.yanzhenjie.album.api.choice;

import android.content.Context;

import com.yanzhenjie.album.api.ImageSingleWrapper;

/**
 * Picking pictures: one at a time.
 */
public class ImageChoice {

    private final Context context;

    public ImageChoice(Context context) {
        this.context = context;
    }

    public ImageSingleWrapper singleChoice() {
        return new ImageSingleWrapper(context);
    }
}
