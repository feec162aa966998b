package com.zld.inlandlib.ui.commom.popup;

import android.content.Context;
import android.view.View;

import app.listener.OnViewClickListener;
import cn.tortavan.phone.recovery.R;
import razerdp.basepopup.BasePopupWindow;

/**
 * Where to share, from the bottom of the screen: WeChat chat or moments, QQ chat or Qzone, or
 * another app through the phone's share sheet (a file share; hidden for a link). A tap tells the
 * listener, which closes the popup.
 */
public class SharePopup extends BasePopupWindow {

    public OnShareClickListener listener;
    public final View fileRow;

    public interface OnShareClickListener {

        void onWechatClicked();

        void onFriendCircleClicked();

        void onQQClicked();

        void onQZoneClicked();

        /** Weibo has no row. */
        default void onWeiboClicked() {
        }

        /** The phone's share sheet (a file). */
        default void onFileShare() {
        }
    }

    public SharePopup(Context context) {
        super(context);
        View view = createPopupById(R.layout.pop_share);
        setContentView(view);
        fileRow = view.findViewById(R.id.ll_share_file);
        row(view, R.id.ll_share_wechat, () -> listener.onWechatClicked());
        row(view, R.id.ll_share_circle, () -> listener.onFriendCircleClicked());
        row(view, R.id.ll_share_qq, () -> listener.onQQClicked());
        row(view, R.id.ll_share_qzone, () -> listener.onQZoneClicked());
        row(view, R.id.ll_share_file, () -> listener.onFileShare());
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(v -> dismiss());
    }

    private void row(View view, int id, Runnable action) {
        view.findViewById(id).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    action.run();
                }
            }
        });
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows or hides the "other apps" row (the file share through the phone's share sheet).
     */
    public void setFileShareVisible(boolean visible) {
        fileRow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
