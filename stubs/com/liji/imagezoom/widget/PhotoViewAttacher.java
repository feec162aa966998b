// Stand-in for ImageZoom (com.liji:imagezoom), which Maven Central does not serve: only the members this app calls. The library's class name is not known from the app; PhotoViewAttacher is a guess.
package com.liji.imagezoom.widget;

import android.graphics.Matrix;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable with two fingers (1x to 4x around the fingers).
 */
public class PhotoViewAttacher {

    private final ImageView imageView;
    private final Matrix matrix = new Matrix();
    private float scale = 1f;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        ScaleGestureDetector detector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector d) {
                        float next = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
                        float factor = next / scale;
                        scale = next;
                        matrix.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                        imageView.setScaleType(ImageView.ScaleType.MATRIX);
                        imageView.setImageMatrix(matrix);
                        return true;
                    }
                });
        imageView.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
    }

    public float getScale() {
        return scale;
    }
}
