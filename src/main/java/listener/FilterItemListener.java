package listener;

import cn.misatix.data.recover.core.mvp.ui.datepicker.FilterSelectBean;

/**
 * Told which filter option was tapped in a filter list.
 */
public abstract class FilterItemListener {

    public abstract void onItemClick(FilterSelectBean select, int position);

    /** Whether this listener wants to take over taps itself; false by default. */
    public boolean shouldIntercept() {
        return false;
    }
}
