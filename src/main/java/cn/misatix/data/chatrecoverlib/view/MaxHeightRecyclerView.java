package cn.misatix.data.chatrecoverlib.view;

import cn.tortavan.phone.recovery.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MaxHeightRecyclerView extends RecyclerView {
    /**
     * Height cap in pixels, read from the maxHeight attribute. It stays 0, no cap, when the
     * attribute is absent or the one-argument constructor is used.
     */
    public int maxHeight = 0;

    public MaxHeightRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context,attrs);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context,attrs);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxRecyclerView);
        maxHeight = typedArray.getLayoutDimension(R.styleable.MaxRecyclerView_maxHeight, maxHeight);
        typedArray.recycle();
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a maxHeight the list is at most that high, and no higher than the parent allows;
        // without one (0) the parent's height spec is kept.
        int height = maxHeight <= 0 ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? maxHeight
                        : Math.min(maxHeight, MeasureSpec.getSize(heightMeasureSpec)), MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, height);
    }
}
