/*
 * Shows a guide dialog that asks for a comment, with text taken from string resources, a comment
 * button and a close icon. Both clicks only notify the optional listener; closing is left to
 * whoever calls dismiss(). show() applies no width or cancel settings, so these come from the
 * theme and the dialog defaults.
 */
package app.dialog2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.tortavan.phone.recovery.R;

public class VipGuideDialog {
    public Context context;
    public AlertDialog dialog;
    public VipGuideListener listener;

    public VipGuideDialog(Context context) {
        this.context = context;
        initView();
    }

    public final void initView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme_NoBackground);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_vip_guide, null);
        // 关闭按钮
        ImageView iv_dialog_cansel = view.findViewById(R.id.iv_dialog_cansel);
        LinearLayout ll_btn_comment = view.findViewById(R.id.ll_btn_go_comment);
        TextView tv_dialog_hit = view.findViewById(R.id.tv_dialog_hit);
        TextView tv_send_vip_content = view.findViewById(R.id.tv_send_vip_content);
        // Both texts are set from resources in code, replacing whatever the layout declares.
        tv_send_vip_content.setText(context.getString(R.string.dialog_fivestart_content));
        tv_dialog_hit.setText(context.getString(R.string.dialog_fivestart_hit));

        ll_btn_comment.setOnClickListener(this::onCommentClick);
        iv_dialog_cansel.setOnClickListener(this::onCloseClick);

        builder.setView(view);
        dialog = builder.create();

        // The divider is looked up by name; getIdentifier returns 0 when no such id exists.
        int titleDividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View titleDivider = dialog.findViewById(titleDividerId);
        // When the divider is found, its background is set to color 0, which is fully transparent;
        // otherwise nothing changes.
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(0);
        }
    }

    /**
     * 去评论按钮点击事件
     */
    private void onCommentClick(View view) {
        if (listener != null) {
            listener.onComment();
        }
    }

    /**
     * 关闭按钮
     */
    private void onCloseClick(View view) {
        // Does not dismiss the dialog; the listener must call dismiss() to close it.
        if (listener != null) {
            listener.onClose();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

    /**
     * 给按钮设置点击事件
     */
    public void setOnDialogClickListener(VipGuideListener listener) {
        this.listener = listener;
    }

    public interface VipGuideListener {
        void onClose();

        void onComment();
    }
}
