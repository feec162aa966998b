package picutil;

import android.graphics.Bitmap;

/**
 * Picture size helpers for the repair preview.
 */
public class BitmapUtil {

    /**
     * The picture stretched to width x height; the same picture when it already has that size or
     * either is not positive.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0
                || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
