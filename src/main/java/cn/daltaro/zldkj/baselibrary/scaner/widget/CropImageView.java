package cn.daltaro.zldkj.baselibrary.scaner.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a picture with a four-corner crop frame the user can drag. Corners are in the picture's
 * pixels, in the order top-left, top-right, bottom-right, bottom-left. A new picture starts with
 * the detected edges (auto scan on) or with the whole picture.
 */
public class CropImageView extends AppCompatImageView {

    private static final int TOUCH_RADIUS_DP = 24;

    private Bitmap bitmap;
    private Point[] cropPoints;
    private boolean autoScanEnable = true;
    private int dragging = -1;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.parseColor("#1975FF"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        pointPaint.setColor(Color.WHITE);
        pointPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Shows the picture to crop; the frame starts on the detected edges when auto scan is on, else
     * around the whole picture.
     */
    public void setImageToCrop(Bitmap bmp) {
        bitmap = bmp;
        super.setImageBitmap(bmp);
        cropPoints = bmp == null ? null : autoScanEnable ? detectEdges(bmp) : fullImage(bmp);
        invalidate();
    }

    /**
     * Shows the picture; the frame is kept when it still fits, else it goes around the whole picture.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        if (bm == null) {
            cropPoints = null;
        } else if (!fits(cropPoints, bm)) {
            cropPoints = fullImage(bm);
        }
        invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setAutoScanEnable(boolean enable) {
        autoScanEnable = enable;
    }

    /**
     * Four corners in the picture's pixels; anything else (null, empty, fewer) puts the frame around
     * the whole picture. Corners outside the picture are moved onto its edge.
     */
    public void setCropPoints(Point[] points) {
        if (bitmap == null) {
            cropPoints = null;
        } else if (points == null || points.length != 4 || points[0] == null || points[1] == null
                || points[2] == null || points[3] == null) {
            cropPoints = fullImage(bitmap);
        } else {
            cropPoints = new Point[4];
            for (int i = 0; i < 4; i++) {
                cropPoints[i] = clamp(points[i], bitmap);
            }
        }
        invalidate();
    }

    /**
     * A copy of the frame's corners; null without a picture.
     */
    public Point[] getCropPoints() {
        if (cropPoints == null) {
            return null;
        }
        Point[] copy = new Point[4];
        for (int i = 0; i < 4; i++) {
            copy[i] = new Point(cropPoints[i]);
        }
        return copy;
    }

    /**
     * The corners of the whole picture.
     */
    public static Point[] fullImage(Bitmap bmp) {
        int r = bmp.getWidth() - 1;
        int b = bmp.getHeight() - 1;
        return new Point[]{new Point(0, 0), new Point(r, 0), new Point(r, b), new Point(0, b)};
    }

    /**
     * Plain edge detection: the box around everything that differs clearly from the colour of the
     * picture's border (a document on a table, a photo on a plain background). A picture with
     * nothing standing out gives the whole picture.
     */
    public static Point[] detectEdges(Bitmap bmp) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int step = Math.max(1, Math.max(w, h) / 300);
        long sr = 0, sg = 0, sb = 0;
        int n = 0;
        for (int x = 0; x < w; x += step) {
            for (int y : new int[]{0, h - 1}) {
                int c = bmp.getPixel(x, y);
                sr += Color.red(c);
                sg += Color.green(c);
                sb += Color.blue(c);
                n++;
            }
        }
        for (int y = 0; y < h; y += step) {
            for (int x : new int[]{0, w - 1}) {
                int c = bmp.getPixel(x, y);
                sr += Color.red(c);
                sg += Color.green(c);
                sb += Color.blue(c);
                n++;
            }
        }
        int br = (int) (sr / n), bg = (int) (sg / n), bb = (int) (sb / n);
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y += step) {
            for (int x = 0; x < w; x += step) {
                int c = bmp.getPixel(x, y);
                int d = Math.abs(Color.red(c) - br) + Math.abs(Color.green(c) - bg) + Math.abs(Color.blue(c) - bb);
                if (d > 90) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0 || (right - left) < w / 10 || (bottom - top) < h / 10) {
            return fullImage(bmp);
        }
        right = Math.min(w - 1, right + step - 1);
        bottom = Math.min(h - 1, bottom + step - 1);
        return new Point[]{new Point(left, top), new Point(right, top), new Point(right, bottom), new Point(left, bottom)};
    }

    private static boolean fits(Point[] points, Bitmap bmp) {
        if (points == null) {
            return false;
        }
        for (Point p : points) {
            if (p.x < 0 || p.y < 0 || p.x >= bmp.getWidth() || p.y >= bmp.getHeight()) {
                return false;
            }
        }
        return true;
    }

    private static Point clamp(Point p, Bitmap bmp) {
        return new Point(Math.max(0, Math.min(bmp.getWidth() - 1, p.x)), Math.max(0, Math.min(bmp.getHeight() - 1, p.y)));
    }

    private float[] toView(Point p) {
        float[] xy = {p.x, p.y};
        getImageMatrix().mapPoints(xy);
        xy[0] += getPaddingLeft();
        xy[1] += getPaddingTop();
        return xy;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || cropPoints == null) {
            return;
        }
        Path path = new Path();
        float radius = 6 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < 4; i++) {
            float[] xy = toView(cropPoints[i]);
            if (i == 0) {
                path.moveTo(xy[0], xy[1]);
            } else {
                path.lineTo(xy[0], xy[1]);
            }
        }
        path.close();
        canvas.drawPath(path, linePaint);
        for (Point p : cropPoints) {
            float[] xy = toView(p);
            canvas.drawCircle(xy[0], xy[1], radius, pointPaint);
            canvas.drawCircle(xy[0], xy[1], radius, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || cropPoints == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = nearestCorner(event.getX(), event.getY());
                return dragging >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragging >= 0) {
                    Matrix inverse = new Matrix();
                    getImageMatrix().invert(inverse);
                    float[] xy = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
                    inverse.mapPoints(xy);
                    cropPoints[dragging] = clamp(new Point((int) xy[0], (int) xy[1]), bitmap);
                    invalidate();
                }
                return true;
            default:
                dragging = -1;
                return true;
        }
    }

    private int nearestCorner(float x, float y) {
        float limit = TOUCH_RADIUS_DP * getResources().getDisplayMetrics().density;
        int best = -1;
        float bestDistance = limit * limit;
        for (int i = 0; i < 4; i++) {
            float[] xy = toView(cropPoints[i]);
            float d = (xy[0] - x) * (xy[0] - x) + (xy[1] - y) * (xy[1] - y);
            if (d <= bestDistance) {
                best = i;
                bestDistance = d;
            }
        }
        return best;
    }
}
