package cn.daltaro.zldkj.baselibrary.scaner.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Before/after comparison: the old picture left of a draggable divider, the new one right of it,
 * both drawn over the whole view. The divider starts in the middle.
 */
public class CompareImageView extends View {

    /**
     * Told the divider's position (px from the left) while it is dragged.
     */
    public interface DragMoveListener {
        void onDragMove(float offset);
    }

    private Drawable newDrawable;
    private Drawable oldDrawable;
    private float divider = -1;
    private DragMoveListener dragMoveListener;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CompareImageView(Context context) {
        this(context, null);
    }

    public CompareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * The pair to compare: newResId after the repair, oldResId before it (drawables).
     */
    public void setCompareImages(int newResId, int oldResId) {
        newDrawable = ContextCompat.getDrawable(getContext(), newResId);
        oldDrawable = ContextCompat.getDrawable(getContext(), oldResId);
        invalidate();
    }

    public void setDragMoveListener(DragMoveListener listener) {
        dragMoveListener = listener;
    }

    /**
     * Width of the old picture's part, i.e. where the divider is (px); half the view before the
     * user moves it.
     */
    public int getOldreswith() {
        return (int) (divider < 0 ? getWidth() / 2f : divider);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int split = getOldreswith();
        if (oldDrawable != null) {
            canvas.save();
            canvas.clipRect(0, 0, split, getHeight());
            oldDrawable.setBounds(0, 0, getWidth(), getHeight());
            oldDrawable.draw(canvas);
            canvas.restore();
        }
        if (newDrawable != null) {
            canvas.save();
            canvas.clipRect(split, 0, getWidth(), getHeight());
            newDrawable.setBounds(0, 0, getWidth(), getHeight());
            newDrawable.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(split, 0, split, getHeight(), linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                divider = Math.max(0, Math.min(getWidth(), event.getX()));
                invalidate();
                if (dragMoveListener != null) {
                    dragMoveListener.onDragMove(divider);
                }
                return true;
            default:
                return true;
        }
    }
}
