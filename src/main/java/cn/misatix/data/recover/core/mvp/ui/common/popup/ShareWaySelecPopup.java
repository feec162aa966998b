package cn.misatix.data.recover.core.mvp.ui.common.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.listener.OnViewClickListener;
import cn.tortavan.phone.recovery.R;
import razerdp.basepopup.BasePopupWindow;

/**
 * Bottom popup asking how to share chosen files: as they are, or packed in a zip. Each way can be
 * hidden and carries a line of text (how many files, the size limit).
 */
public class ShareWaySelecPopup extends BasePopupWindow {

    public ShareWaySelecClickListener listener;

    public ShareWaySelecPopup(Context context) {
        super(context);
        setContentView(createPopupById(R.layout.popup_share_way));
        findViewById(R.id.ll_share_direct).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onShareDirect();
                }
            }
        });
        findViewById(R.id.ll_share_zip).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onShareZip();
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
            }
        });
    }

    /** Which ways show, the line under "direct" (e.g. how many files) and under "zip". */
    public void setShareOptions(boolean showDirect, boolean showZip, String directText, String zipText) {
        findViewById(R.id.ll_share_direct).setVisibility(showDirect ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_share_zip).setVisibility(showZip ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.tv_direct_sub)).setText(directText);
        ((TextView) findViewById(R.id.tv_zip_sub)).setText(zipText);
    }

    public void setOnShareWaySelecClickListener(ShareWaySelecClickListener listener) {
        this.listener = listener;
    }

    public interface ShareWaySelecClickListener {
        void onShareDirect();

        void onShareZip();
    }
}
