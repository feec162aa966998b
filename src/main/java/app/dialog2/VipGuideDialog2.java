/*
 * A prompt dialog built with the DialogTheme_NoBackground style, offering a comment button and a
 * close icon that both only forward to a VipGuideListener. Neither tap dismisses the dialog, so
 * the listener or caller must call dismiss.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import cn.tortavan.phone.recovery.R;

public class VipGuideDialog2 {

    public VipGuideListener listener;
    public Context context;
    public AlertDialog dialog;
    public VipGuideDialog2(Context context){
        this.context = context;
        buildDialog();
    }

    public final void buildDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme_NoBackground);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_vip_guide_new, null);
        ImageView ivCansel = view.findViewById(R.id.iv_dialog_cansel); // 取消按钮
        LinearLayout btnGoComment = view.findViewById(R.id.ll_btn_go_comment); // 评论
        btnGoComment.setOnClickListener(this::onCommentClick);
        ivCansel.setOnClickListener(this::onCloseClick);
        builder.setView(view);
        dialog = builder.create();
        // Looks up the platform title divider by resource name and clears its color; the null
        // check skips this when no such view is found.
        int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.findViewById(dividerId);
        if (divider != null) divider.setBackgroundColor(Color.TRANSPARENT);
    }

    public void setOnDialogClickListener(VipGuideListener listener){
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

    public interface VipGuideListener{
        void onCommentClick();
        void onCloseClick();
    }
}
