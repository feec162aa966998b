// Stand-in for Album (com.yanzhenjie:album), which Maven Central serves without its dependencies (mediascanner, the old support library): only the members this app calls.
package com.yanzhenjie.album.api;

import android.content.Context;
import android.content.Intent;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import java.util.ArrayList;

/**
 * One picture from the phone's picker; the result action gets a list holding it.
 */
public class ImageSingleWrapper {

    private final Context context;
    private Action<ArrayList<AlbumFile>> result;
    private boolean camera;
    private int columnCount = 2;

    public ImageSingleWrapper(Context context) {
        this.context = context;
    }

    /**
     * Whether a new photo may be taken instead of picking one (the system picker decides what it
     * offers; kept for the caller).
     */
    public ImageSingleWrapper camera(boolean camera) {
        this.camera = camera;
        return this;
    }

    /**
     * Columns of the picture grid (the system picker lays out its own grid; kept for the caller).
     */
    public ImageSingleWrapper columnCount(int count) {
        this.columnCount = count;
        return this;
    }

    public ImageSingleWrapper onResult(Action<ArrayList<AlbumFile>> result) {
        this.result = result;
        return this;
    }

    /**
     * Opens the picker; the action runs once a picture is picked (not on cancel).
     */
    public void start() {
        AlbumActivity.sResult = result;
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra(AlbumActivity.KEY_CAMERA, camera);
        intent.putExtra(AlbumActivity.KEY_COLUMN_COUNT, columnCount);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
