package cn.misatix.data.chatrecoverlib.view;

import static org.junit.Assert.assertEquals;

import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The list's height: no cap without a maxHeight, and with one it stays within both the cap and
 * the parent's height. The list asks for 500 pixels through its minimum height.
 */
@RunWith(RobolectricTestRunner.class)
public class MaxHeightRecyclerViewTest {

    private static int measuredHeight(MaxHeightRecyclerView list, int size, int mode) {
        list.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, mode));
        return list.getMeasuredHeight();
    }

    @Test
    public void theHeightKeepsToTheParentAndTheCap() {
        MaxHeightRecyclerView list = new MaxHeightRecyclerView(RuntimeEnvironment.getApplication());
        list.setMinimumHeight(500);

        assertEquals(300, measuredHeight(list, 300, MeasureSpec.EXACTLY));
        list.maxHeight = 100;
        assertEquals(100, measuredHeight(list, 0, MeasureSpec.UNSPECIFIED));
        assertEquals(50, measuredHeight(list, 50, MeasureSpec.AT_MOST));
    }
}
