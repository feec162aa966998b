package cn.misatix.data.chatrecoverlib.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The list's height: no cap without a maxHeight, and with one it stays within both the cap and
 * the parent's height.
 */
@RunWith(RobolectricTestRunner.class)
public class MaxHeightRecyclerViewTest {

    private static int measuredHeight(MaxHeightRecyclerView list, int heightSpec) {
        list.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), heightSpec);
        return list.getMeasuredHeight();
    }

    @Test
    public void theHeightKeepsToTheParentAndTheCap() {
        Context context = RuntimeEnvironment.getApplication();
        MaxHeightRecyclerView list = new MaxHeightRecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 10;
            }
        });

        assertEquals(300, measuredHeight(list, MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY)));
        list.maxHeight = 100;
        assertEquals(100, measuredHeight(list, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)));
        assertEquals(50, measuredHeight(list, MeasureSpec.makeMeasureSpec(50, MeasureSpec.AT_MOST)));
    }
}
