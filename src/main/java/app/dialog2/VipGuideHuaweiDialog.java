/*
 * A comment prompt dialog built from the dialog_vip_guide_huawei layout. Its hint and body text
 * are filled from string resources, and the comment button and close icon are forwarded to a
 * VipGuideHuaweiListener. Neither tap dismisses the dialog; the caller does that through dismiss.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.tortavan.phone.recovery.R;

public class VipGuideHuaweiDialog {

    public VipGuideHuaweiListener listener;
    public Context context;
    public AlertDialog dialog;
    public VipGuideHuaweiDialog(Context context){
        this.context = context;
        buildDialog();
    }

    public final void buildDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme_NoBackground);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_vip_guide_huawei, null);
        ImageView ivCansel = view.findViewById(R.id.iv_dialog_cansel); // 取消按钮
        LinearLayout btnGoComment = view.findViewById(R.id.ll_btn_go_comment); // 评论
        TextView tvHit = view.findViewById(R.id.tv_dialog_hit); //提示
        TextView tvContent = view.findViewById(R.id.tv_send_vip_content);
        // Text is set in code from the _huawei string resources, replacing whatever the layout
        // declares.
        tvHit.setText(context.getString(R.string.dialog_fivestart_hit_huawei));
        tvContent.setText(context.getString(R.string.dialog_fivestart_content_huawei));
        btnGoComment.setOnClickListener(this::onCommentClick);
        ivCansel.setOnClickListener(this::onCloseClick);
        builder.setView(view);
        dialog = builder.create();
        // Looks up the platform title divider id by name and makes it transparent when a view is
        // found; a missing divider is skipped.
        int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.findViewById(dividerId);
        if (divider != null) divider.setBackgroundColor(Color.TRANSPARENT);
    }

    public void setOnDialogClickListener(VipGuideHuaweiListener listener){
        this.listener = listener;
    }

    public void show(){
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }

    /**
     * Without a listener the tap has no effect, and the dialog stays open either way.
     */
    private void onCommentClick(View view){
        // 去评论
        if(listener != null){
            listener.onCommentClick();
        }
    }

    /**
     * Closing is left to the listener; this only reports the tap.
     */
    private void onCloseClick(View view){
        if(listener != null){
            listener.onCloseClick();
        }
    }

    public interface VipGuideHuaweiListener{
        void onCommentClick();
        void onCloseClick();
    }
}
