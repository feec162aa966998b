package cn.misatix.app.general.module.mvp.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * A one-line strip that shows its adapter's rows in turn, each sliding up after the last.
 */
public class MarqueeView extends ViewFlipper {

    public static final int INTERVAL = 3000;

    /**
     * The rows a MarqueeView turns through.
     */
    public abstract static class Adapter {

        public abstract int getItemCount();

        public abstract View getView(ViewGroup parent, int position);
    }

    public Adapter adapter;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        int duration = context.getResources().getInteger(android.R.integer.config_mediumAnimTime);
        setInAnimation(slideVertically(1f, 0f, duration));
        setOutAnimation(slideVertically(0f, -1f, duration));
    }

    private static Animation slideVertically(float fromY, float toY, int duration) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }

    /**
     * Replaces the rows with the adapter's.
     */
    public void setAdapter(Adapter adapter) {
        stopFlipping();
        removeAllViews();
        this.adapter = adapter;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            addView(adapter.getView(this, i));
        }
    }

    /**
     * Starts turning when there is more than one row.
     */
    public void startScroll() {
        if (getChildCount() > 1) {
            startFlipping();
        }
    }
}
