/*
 * Shows a popup anchored at the bottom with four audio-source entries, inflated from
 * layout_audio_find. Each entry forwards its click to one shared View.OnClickListener given
 * through setListener, passing the clicked view so the receiver can tell entries apart by id. The
 * listener is read at click time, so it may be set after construction or replaced later; while it
 * is null, taps do nothing.
 */
package cn.tortavan.phone.recovery.ui.popop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import cn.tortavan.phone.recovery.R;

import app.listener.OnViewClickListener;

import razerdp.basepopup.BasePopupWindow;

public class AudioPop extends BasePopupWindow {

    public Context context;
    public View.OnClickListener listener;

    public AudioPop(Context context) {
        super(context);
        this.context = context;
        View view = createPopupById(R.layout.layout_audio_find);
        setContentView(view);
        setPopupGravity(Gravity.BOTTOM);
        // All four handlers are identical. A new entry needs a matching id in the layout plus
        // another block like this, or findViewById returns null and the call throws.
        view.findViewById(R.id.ll_container_audio_rec1).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        view.findViewById(R.id.ll_container_audio_wx1).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        view.findViewById(R.id.ll_container_audio_qq1).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        view.findViewById(R.id.ll_container_audio_other1).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

}
