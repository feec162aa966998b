/*
 * Popup listing FilterSelectBean options with a single-choice adapter. Picking an item dismisses
 * the popup and then calls the listener's dismiss and onItemSelected, in that order. The popup
 * slides in from above over 200 ms and stays in place during its 200 ms exit.
 */
package cn.misatix.data.chatrecoverlib.mvp.common.popwindow;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.misatix.data.recover.core.mvp.ui.datepicker.FilterSelectBean;

import java.util.List;

import listener.FilterItemListener;

import razerdp.basepopup.BasePopupWindow;

import cn.tortavan.phone.recovery.R;

public class FilteOnlyOneSelectDatepicker extends BasePopupWindow {
    public Context context;

    public String TAG = "FilteOnlyOneSelectDatepicker";
    public List<FilterSelectBean> filterList;
    public View contentView;
    public FilterOnlyOneSelectAdapter adapter;
    public OnFilterSelectListener selectListener;

    /**
     * The content is inflated and the list bound here, so filterList must already be filled when
     * the popup is constructed.
     */
    public FilteOnlyOneSelectDatepicker(Context context, List<FilterSelectBean> filterList,
                                        OnFilterSelectListener listener) {
        super(context);
        contentView = createPopupById(R.layout.layout_filter_popupwindow);
        setContentView(contentView);

        this.context = context;
        this.filterList = filterList;
        this.selectListener = listener;
        RecyclerView recy = findViewById(R.id.lv_main);
        adapter = new FilterOnlyOneSelectAdapter();
        recy.setLayoutManager(new LinearLayoutManager(context));
        recy.setAdapter(adapter);

        adapter.setNewData(filterList);
        // This callback uses the listener parameter, not the selectListener field, so replacing
        // the field later does not change who is notified.
        adapter.setItemListener(new FilterItemListener() {
            @Override
            public void onItemClick(FilterSelectBean select, int position) {
                dismiss();
                if (listener != null) {
                    listener.dismiss();
                }
                if (listener != null) {
                    listener.onItemSelected(select, position);
                }
            }

            @Override
            public boolean shouldIntercept() {
                return false;
            }
        });
    }

    @Override
    public int getWidth() {
        // Reports the content's measured width, which is only meaningful once the content has been
        // measured.
        return getContentView().getMeasuredWidth();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        // All four offsets are 0, so the exit animation keeps the popup still for 200 ms before it
        // disappears.
        Animation animation = new TranslateAnimation(Animation
                .RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation
                .RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(200);
        return animation;
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Starts one parent height above its place (-1 relative to the parent) and slides down to
        // rest.
        Animation animation = new TranslateAnimation(Animation
                .RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation
                .RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, 0f);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(200);
        return animation;
    }


    /**
     * dismiss tells the receiver that the popup has already closed itself; it comes before
     * onItemSelected.
     */
    public interface OnFilterSelectListener {

        void dismiss();

        void onItemSelected(FilterSelectBean model, int position);
    }

}
