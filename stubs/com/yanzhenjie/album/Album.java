// Stand-in for Album (com.yanzhenjie:album), which Maven Central serves without its dependencies (mediascanner, the old support library): only the members this app calls.
package com.yanzhenjie.album;

import android.content.Context;

import com.yanzhenjie.album.api.choice.ImageChoice;

/**
 * Entry of the picture picker.
 */
public final class Album {

    private Album() {
    }

    public static ImageChoice image(Context context) {
        return new ImageChoice(context);
    }
}
