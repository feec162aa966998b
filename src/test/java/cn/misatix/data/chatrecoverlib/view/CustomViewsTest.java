package cn.misatix.data.chatrecoverlib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.tortavan.phone.recovery.R;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {

    private static final int EXACT = View.MeasureSpec.EXACTLY;

    private static void measureAndLayout(View view, int width, int height, int heightMode) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, EXACT), View.MeasureSpec.makeMeasureSpec(height, heightMode));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private static void touch(View view, int action, float x) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 50, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Runs the slide animation to its end. */
    private static void settle(SlideLayout slide) {
        while (!slide.scroller.isFinished()) {
            SystemClock.sleep(16);
            slide.computeScroll();
        }
    }

    @Test
    public void viewsMeasureAndLayOutTheirChildren() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // SlideLayout: the row, then its menu to the right; a drag left opens the menu, close() hides it
        SlideLayout slide = new SlideLayout(activity);
        View row = new View(activity);
        View menu = new View(activity);
        slide.addView(row, new SlideLayout.SlideLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        slide.addView(menu, new SlideLayout.SlideLayoutParams(240, 100));
        measureAndLayout(slide, 1080, 100, EXACT);
        assertEquals(0, row.getLeft());
        assertEquals(1080, menu.getLeft());
        assertEquals(1320, menu.getRight());
        boolean[] reported = new boolean[1];
        slide.setOnStateChangeListener(new SlideLayout.StateChangeListener() {
            @Override
            public void onStateChanged(SlideLayout layout, boolean opened) {
                reported[0] = opened;
            }
        });
        touch(slide, MotionEvent.ACTION_DOWN, 900);
        for (int x = 860; x >= 600; x -= 40) {
            touch(slide, MotionEvent.ACTION_MOVE, x);
        }
        touch(slide, MotionEvent.ACTION_UP, 600);
        settle(slide);
        assertTrue(slide.isOpened());
        assertTrue(reported[0]);
        assertEquals(240, slide.getScrollX());
        slide.close();
        settle(slide);
        assertFalse(slide.isOpened());
        assertFalse(reported[0]);
        assertEquals(0, slide.getScrollX());

        // MaxHeightRecyclerView: twenty 50px rows are capped at maxHeight 120px, two rows are not
        MaxHeightRecyclerView list = new MaxHeightRecyclerView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.maxHeight, "120px").build());
        assertEquals(120, list.maxHeight);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new Rows(20));
        measureAndLayout(list, 1080, 2000, View.MeasureSpec.AT_MOST);
        assertEquals(120, list.getMeasuredHeight());
        list.setAdapter(new Rows(2));
        measureAndLayout(list, 1080, 2000, View.MeasureSpec.AT_MOST);
        assertEquals(100, list.getMeasuredHeight());

        // MyPagerContainer: the shown page is raised above its neighbours; a tap right of the pager turns the page
        MyPagerContainer container = new MyPagerContainer(activity);
        ViewPager pager = new ViewPager(activity);
        container.addView(pager, new ViewGroup.LayoutParams(720, 400));
        container.onFinishInflate();
        View[] pages = {new View(activity), new View(activity), new View(activity)};
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup parent, int position) {
                if (pages[position].getParent() == null) parent.addView(pages[position]);
                return pages[position];
            }
        });
        container.setOverlapEnabled(true);
        measureAndLayout(container, 1080, 400, EXACT);
        assertEquals(720, pager.getWidth());
        pager.setCurrentItem(1, false);
        assertEquals(8f, pages[1].getElevation(), 0f);
        assertEquals(0f, pages[0].getElevation(), 0f);
        int[] selected = new int[1];
        container.setPageSelectListener(position -> selected[0] = position);
        touch(container, MotionEvent.ACTION_DOWN, 1000);
        touch(container, MotionEvent.ACTION_UP, 1000);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, selected[0]);
    }

    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;

        Rows(int count) {
            this.count = count;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
