/*
 * Lays its children side by side in one horizontal row, sized like a FrameLayout to its largest
 * child, so every child after the first starts beyond the right edge. A horizontal drag scrolls
 * the layout to reveal them. dispatchTouchEvent records the press, onInterceptTouchEvent takes the
 * gesture from the children once it is clearly horizontal, and onTouchEvent follows the finger and
 * chooses open or closed on release. setOpen alone changes the state, notifies the
 * StateChangeListener and starts the Scroller animation that computeScroll drives frame by frame.
 */
package cn.misatix.data.chatrecoverlib.view;

import cn.tortavan.phone.recovery.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;

public class SlideLayout extends ViewGroup {
    public Scroller scroller;
    /**
     * Set in onLayout; rightEdge − contentWidth is the scroll offset of the open state.
     */
    public int leftEdge, rightEdge;
    /**
     * The layout's measured size, stored at the end of onMeasure.
     */
    public int contentWidth,contentHeight;
    public boolean enabled;
    public boolean dragging;
    public int touchSlop;
    /**
     * Raw screen coordinates, which do not shift when the layout scrolls itself. downX is reset
     * when a drag hits a limit, so the release threshold counts from that point.
     */
    public float lastX;
    public float downX, downY;
    /**
     * The release distance in pixels that decides between open and close.
     */
    public int slideThreshold;
    public boolean opened;
    public int duration;
    public StateChangeListener stateChangeListener;
    /**
     * Reused by each onMeasure pass to hold the children that must be measured again at the final
     * size.
     */
    public final ArrayList<View> matchParentChildren = new ArrayList<>(1);

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initScroller(context);
    }

    public final void initScroller(Context context) {
        scroller = new Scroller(context);

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlideLayout);
        // Defaults are a 45 dp slide threshold, a 250 ms animation, and sliding enabled.
        slideThreshold = (int) typedArray.getDimension(R.styleable.SlideLayout_sl_slideSlop, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics()));
        duration = typedArray.getInteger(R.styleable.SlideLayout_sl_duration, 250);
        enabled = typedArray.getBoolean(R.styleable.SlideLayout_sl_enable, true);
        typedArray.recycle();
    }

    @Override
    public void computeScroll() {
        // Called while drawing; each invalidate schedules another frame until the scroller
        // finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    public boolean isSlideEnabled() {
        return enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            // When refusesSlide returns true, returning false on DOWN means no further events of this
            // gesture reach the layout or its children.
            boolean intercepted = stateChangeListener != null && stateChangeListener.refusesSlide(this);
            if(intercepted) {
                return false;
            } else {
                // The press is recorded and the children still receive it. Returning true keeps
                // the rest of the gesture coming to this layout even when no child claims the
                // DOWN.
                float x = ev.getRawX();
                float y = ev.getRawY();
                lastX = downX = x;
                downY = y;

                dragging = false;
                super.dispatchTouchEvent(ev);

                return true;
            }
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    public boolean isOpened() {
        return opened;
    }


    public void open() {
        setOpen(true, true);
    }

    public void close() {
        setOpen(false, true);
    }

    public void setOpen(boolean open, boolean animate) {
        // The listener hears only real changes, and it runs before opened is updated, so
        // isOpened() inside onStateChanged still returns the old state.
        if(opened != open && stateChangeListener != null) {
            stateChangeListener.onStateChanged(this, open);
        }
        opened = open;

        // Example: a layout 1080 px wide whose children end at rightEdge 1280 opens at scrollX
        // 200, exposing a 200 px child; the closed state is 0.
        int smoothScrollTo = open ? rightEdge - contentWidth : 0;
        if(animate) {
            smoothScrollTo(smoothScrollTo, duration);
        } else {
            scrollTo(smoothScrollTo, 0);
        }
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        // onLayout and onMeasure cast every child's params to SlideLayoutParams, which these three
        // factories supply.
        return new SlideLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new SlideLayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        return new SlideLayoutParams(p);
    }


    public final void smoothScrollTo(int destX, int duration) {
        int scrollX = getScrollX();
        // Starts from the current scroll position, so an interrupted animation continues from
        // wherever it stopped.
        int delta = destX - scrollX;
        scroller.startScroll(scrollX, 0, delta, 0, duration);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!enabled) {
            return super.onInterceptTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float x = ev.getRawX();
                float y = ev.getRawY();
                // Takes the gesture once the finger has moved horizontally more than the touch
                // slop and more than it moved vertically; for example 30 px across and 10 down
                // with a slop of 24. Later events then go to onTouchEvent.
                if (Math.abs(x - downX) > touchSlop && Math.abs(x - downX) > Math.abs(y - downY)) {
                    return true;
                }
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();

        if (childCount <= 0) {
            return;
        }

        // Each child's left is paddingLeft plus its leftMargin plus the space used by earlier
        // children, and that space counts both paddings and both margins of every earlier child.
        // With no padding or margins and widths 1080 and 200, the children sit at 0–1080 and
        // 1080–1280.
        int childLeft = getPaddingLeft();
        // horizontal offset accumulated over the children laid out so far
        int childRight = 0;
        int childTop = getPaddingTop();


        for(int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if(child.getVisibility() != GONE) {
                int top, left, right, bottom;

                SlideLayoutParams params = (SlideLayoutParams) child.getLayoutParams();
                int cWidth = child.getMeasuredWidth();
                int cHeight = child.getMeasuredHeight();

                top = childTop + params.topMargin;
                left = childLeft + params.leftMargin + childRight;
                right = left + cWidth;
                bottom = top + cHeight;

                child.layout(left, top, right, bottom);

                childRight += childLeft + params.leftMargin + cWidth + params.rightMargin + getPaddingRight();
            }
        }
        // The edges come from the first and last child, even when those are GONE.
        leftEdge = getChildAt(0).getLeft();
        rightEdge = getChildAt(childCount-1).getRight();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();

        // As in FrameLayout, match_parent children are measured again at the final size when this
        // layout's own size is not exact in both directions.
        final boolean measureMatchParentChildren = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY
                || MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY;
        matchParentChildren.clear();

        int maxWidth = 0;
        int maxHeight = 0;
        int childState = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Each child is measured against the layout's own spec, so the layout ends up as
                // wide as its widest child rather than the whole row.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                SlideLayoutParams lp = (SlideLayoutParams) child.getLayoutParams();
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    childState = combineMeasuredStates(childState, child.getMeasuredState());
                }
                if (measureMatchParentChildren) {
                    if (lp.width == LayoutParams.MATCH_PARENT || lp.height == LayoutParams.MATCH_PARENT) {
                        matchParentChildren.add(child);
                    }
                }
            }
        }

        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Drawable drawable = getForeground();
            if (drawable != null) {
                maxHeight = Math.max(maxHeight, drawable.getMinimumHeight());
                maxWidth = Math.max(maxWidth, drawable.getMinimumWidth());
            }
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setMeasuredDimension(resolveSizeAndState(maxWidth, widthMeasureSpec, childState),
                    resolveSizeAndState(maxHeight, heightMeasureSpec, childState << MEASURED_HEIGHT_STATE_SHIFT));
        } else {
            // Below Honeycomb, the size from the previous pass is reused; it is 0 on the first
            // pass.
            setMeasuredDimension(contentWidth,contentHeight);
        }

        count = matchParentChildren.size();
        // Children are measured again only when more than one of them was collected.
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                final View child = matchParentChildren.get(i);
                final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childWidthMeasureSpec;
                int childHeightMeasureSpec;
                if (lp.width == LayoutParams.MATCH_PARENT) {
                    childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() -
                            lp.leftMargin - lp.rightMargin),
                            MeasureSpec.EXACTLY);
                } else {
                    childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec,
                            lp.leftMargin + lp.rightMargin,
                            lp.width);
                }

                if (lp.height == LayoutParams.MATCH_PARENT) {
                    childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() -
                            lp.topMargin - lp.bottomMargin),
                            MeasureSpec.EXACTLY);
                } else {
                    childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec,
                            lp.topMargin + lp.bottomMargin,
                            lp.height);
                }

                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            }
        }

        // contentWidth is the visible width; trailing children lie beyond it.
        contentWidth = getMeasuredWidth();
        contentHeight = getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(!enabled) {
            return super.onTouchEvent(ev);
        }

        float x = ev.getRawX();
        float y = ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The first MOVE past the slop starts a drag and stops parents from intercepting.
                // lastX restarts here, so the first scroll step does not jump.
                if(!dragging && Math.abs(x - downX) > touchSlop && Math.abs(x - downX) > Math.abs(y - downY)) {
                    requestDisallowInterceptTouchEvent(true);
                    dragging = true;
                    lastX = x;
                    return super.onTouchEvent(ev);
                } else if(dragging) {
                    // A positive deltaX, with the finger moving left, scrolls toward the open
                    // position. Scrolling is clamped between 0 and rightEdge − contentWidth: with
                    // an open position of 200 and scrollX 190, a 30 px move would reach 220, so
                    // the layout jumps to 200 and becomes open.
                    int deltaX = (int)(lastX - x);
                    if(getScrollX()+deltaX < 0) {
                        setOpen(false,false);
                        downX = x;
                    } else if(getScrollX()+deltaX > rightEdge - contentWidth) {
                        setOpen(true,false);
                        downX = x;
                    } else {
                        scrollBy(deltaX, 0);
                    }
                    lastX = x;
                    return true;
                }
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if(dragging) {
                    // Moving left of downX by more than slideThreshold opens the layout, moving
                    // right by more closes it, and anything shorter animates back to the current
                    // state. Example: with a threshold of 90 px, a finger 100 px left of downX
                    // opens it.
                    if(x - downX< -slideThreshold) {
                        setOpen(true, true);
                    } else if(x - downX> slideThreshold){
                        setOpen(false, true);
                    } else {
                        setOpen(opened, true);
                    }
                    // Passed on as CANCEL, so View's own touch handling ends without treating the
                    // release as a click.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(ev);
                    return true;
                }
        }
        return super.onTouchEvent(ev);
    }

    public void setEnable(boolean enable) {
        // Disabling affects interception and dragging only; dispatchTouchEvent still records
        // presses and consults refusesSlide.
        this.enabled = enable;
    }

    public void setOnStateChangeListener(StateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    public static class SlideLayoutParams extends MarginLayoutParams {
        public SlideLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public SlideLayoutParams(int width, int height) {
            super(width, height);
        }

        public SlideLayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public SlideLayoutParams(LayoutParams source) {
            super(source);
        }
    }

    public static abstract class StateChangeListener{
        public abstract void onStateChanged(SlideLayout slideLayout, boolean opened);

        /**
         * True makes the row ignore the gesture; the default false lets every gesture start
         * sliding.
         */
        public boolean refusesSlide(SlideLayout slideLayout) {
            return false;
        }
    }

}
