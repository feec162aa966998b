/*
 * Shows a popup anchored at the bottom with five video-source entries from layout_video_find. A
 * click on any entry is forwarded, with the tapped view, to the single View.OnClickListener held
 * in listener. That listener is set through setListener and read at click time, so one handler can
 * tell entries apart by view id.
 */
package cn.tortavan.phone.recovery.ui.popop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import cn.tortavan.phone.recovery.R;

import app.listener.OnViewClickListener;

import razerdp.basepopup.BasePopupWindow;

public class VideoPop extends BasePopupWindow {

    public Context context;
    public View.OnClickListener listener;

    public VideoPop(Context context) {
        super(context);
        this.context = context;
        // createPopupById inflates the layout for this popup, and the ids below are looked up
        // inside that inflated view, not in any activity.
        View view = createPopupById(R.layout.layout_video_find);
        setContentView(view);
        setPopupGravity(Gravity.BOTTOM);
        // Every id must be present in the layout, because a null result from findViewById would
        // throw here during construction.
        view.findViewById(R.id.ll_container_v_wx1).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        view.findViewById(R.id.ll_container_v_qq1).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        view.findViewById(R.id.ll_container_v_ablum1).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        view.findViewById(R.id.ll_container_v_dd1).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        view.findViewById(R.id.ll_container_v_other1).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * Until this is called the entries swallow taps; a later call replaces the previous listener.
     */
    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

}
