package cn.misatix.data.http.core.bean.other;

import android.graphics.Bitmap;
import android.graphics.Point;

/**
 * A rotated picture and the crop corners that go with it (in the rotated picture's pixels).
 */
public class RotateBean {

    private final Bitmap opBitmap;
    private final Point[] cropPoints;

    public RotateBean(Bitmap opBitmap, Point[] cropPoints) {
        this.opBitmap = opBitmap;
        this.cropPoints = cropPoints;
    }

    public Bitmap getOpBitmap() {
        return opBitmap;
    }

    public Point[] getCropPoints() {
        return cropPoints;
    }
}
