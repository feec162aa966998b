package app.listener;

import android.view.View;

/**
 * Click listener that lets one click through and drops repeats on the same view that follow
 * within CLICK_INTERVAL ms.
 */
public abstract class OnViewClickListener implements View.OnClickListener {

    public static final int CLICK_INTERVAL = 500;

    private long lastClickTime;

    public abstract void onViewClick(View view);

    @Override
    public void onClick(View view) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onViewClick(view);
    }
}
