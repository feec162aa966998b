// Stand-in for MNImageBrowser (com.github.maning0303:MNImageBrowser), which Maven Central does not serve: only the members this app calls.
package com.maning.imagebrowserlibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import java.util.ArrayList;

/** Full-screen browser: a tap shows the next image, wrapping round, and closes once every image was shown. */
public class MNImageBrowser {
    private final Context context;
    private int currentPosition;
    private ImageEngine imageEngine;
    private ArrayList<String> imageList = new ArrayList<>();
    private int shownPosition;
    private int shownCount;

    private MNImageBrowser(Context context) {
        this.context = context;
    }

    public static MNImageBrowser with(Context context) {
        return new MNImageBrowser(context);
    }

    public MNImageBrowser setCurrentPosition(int position) {
        this.currentPosition = position;
        return this;
    }

    public MNImageBrowser setImageEngine(ImageEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    public MNImageBrowser setImageList(ArrayList<String> list) {
        this.imageList = list == null ? new ArrayList<>() : new ArrayList<>(list);
        return this;
    }

    public void show() {
        if (imageList.isEmpty()) {
            return;
        }
        shownPosition = Math.max(0, Math.min(currentPosition, imageList.size() - 1));
        shownCount = 1;
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        load(imageView);
        imageView.setOnClickListener(v -> {
            if (shownCount >= imageList.size()) {
                dialog.dismiss();
                return;
            }
            shownPosition = (shownPosition + 1) % imageList.size();
            shownCount++;
            load(imageView);
        });
        dialog.setContentView(imageView);
        dialog.show();
    }

    private void load(ImageView imageView) {
        imageView.setImageDrawable(null);
        if (imageEngine != null) {
            imageEngine.loadImage(context, imageList.get(shownPosition), imageView, null, null);
        }
    }
}
