/*
 * Shows a blocking progress dialog whose icon spins while it is visible. The constructor inflates
 * the layout, builds a non-cancelable AlertDialog and prepares the rotation once. show() opens the
 * window, sizes it and starts the spin, and dismiss() stops the spin and closes the window. Back
 * presses and outside taps cannot close it, so each show() needs a matching dismiss() from the
 * caller.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.tortavan.phone.recovery.R;

/**
 * Spinner the user cannot close; the caller has to call dismiss() itself.
 * Callers still to be mended: showDialog() to show() (FileDelActivity, VideoDelActivity).
 */
public class LoadingDialog {


    public Context context;
    public AlertDialog dialog;
    public TextView contentView;
    public ImageView loadingIcon;
    public AnimationSet animationSet;

    public LoadingDialog(Context context) {
        this.context = context;
        initView();
    }

    public final void initView() {
        AlertDialog.Builder builder = new AlertDialog.
                Builder(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_wx_custom, null, false);
        this.contentView = contentView.findViewById(R.id.tv_content);
        loadingIcon = contentView.findViewById(R.id.iv_loading);
        builder.setView(contentView);

        dialog = builder
                .create();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        initAnimation();
    }

    /**
     * One turn from 0 to 359 degrees about the icon's centre every 1000 ms, repeated without end.
     * The set is created with shareInterpolator true, so the linear interpolator set on it applies
     * to the rotation and the speed stays constant.
     */
    public final void initAnimation() {
        animationSet = new AnimationSet(true);
        RotateAnimation rotate = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setStartOffset(0);
        rotate.setDuration(1000);
        LinearInterpolator interpolator = new LinearInterpolator();
        animationSet.setInterpolator(interpolator);
        animationSet.addAnimation(rotate);
    }

    public void setContent(String content) {
        // Unlike ExitConfirmDialog.setContent, empty text is not skipped and backslash-n is not
        // converted.
        contentView.setText(content);
    }

    public void dismiss() {
       // The rotation repeats without end; it is stopped here so it does not outlive the window.
       loadingIcon.clearAnimation();
       dialog.dismiss();
    }

    public void show() {
        try {
            dialog.show();

            // 获取屏幕宽度
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

            // 设置 Dialog 宽度为屏幕宽度的85%
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            // Same 85% sizing as the other dialogs: a 720 px screen gives 612 px.
            layoutParams.width = (int) (screenWidth * 0.85);
            layoutParams.alpha = 1f;
            dialog.getWindow().
                    setAttributes(layoutParams);

            // The spin starts only after the window is shown and sized; if anything above throws,
            // the exception is swallowed and the icon stays still.
            loadingIcon.startAnimation(animationSet);
        } catch (Exception e) {
        }
    }


}
