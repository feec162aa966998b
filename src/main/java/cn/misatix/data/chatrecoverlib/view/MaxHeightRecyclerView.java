package cn.misatix.data.chatrecoverlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import b.g0_2;
import b.h0_2;

public class MaxHeightRecyclerView extends RecyclerView {
    /**
     * Height cap in pixels, read from the maxHeight attribute. It stays 0 when the attribute is
     * absent or the one-argument constructor is used.
     */
    public int maxHeight = 0;

    public MaxHeightRecyclerView(@g0_2 Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(@g0_2 Context context, @h0_2 AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context,attrs);
    }

    public MaxHeightRecyclerView(@g0_2 Context context, @h0_2 AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context,attrs);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, res.ResIds.Styleable.MaxRecyclerView);
        maxHeight = typedArray.getLayoutDimension(res.ResIds.Styleable.MaxRecyclerView_maxHeight, maxHeight);
        typedArray.recycle();
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is always replaced by AT_MOST maxHeight, so with maxHeight 0
        // the list measures to zero height.
        int height = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, height);
    }
}
