/*
 * Shows a popup anchored at the bottom with three document-source entries from layout_doc_find,
 * each forwarding its click and the clicked view to a single listener given through setListener.
 */
package cn.tortavan.phone.recovery.ui.popop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import cn.tortavan.phone.recovery.R;

import app.listener.OnViewClickListener;

import razerdp.basepopup.BasePopupWindow;

public class DocPop extends BasePopupWindow {

    public Context context;
    public View.OnClickListener listener;

    public DocPop(Context context) {
        super(context);
        this.context = context;
        View view = createPopupById(R.layout.layout_doc_find);
        setContentView(view);
        setPopupGravity(Gravity.BOTTOM);
        // The null check lets the popup be shown before setListener is called, and taps are then
        // dropped. The listener is read at click time, so replacing it later takes effect at once.
        view.findViewById(R.id.ll_container_doc_wx).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        view.findViewById(R.id.ll_container_doc_qq).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        view.findViewById(R.id.ll_container_doc_other).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * Passing null turns every entry into a no-op.
     */
    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

}
