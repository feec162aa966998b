/*
 * An exit-confirmation dialog fragment with an optional ad slot. The caller supplies an
 * ExitAppListener and an ad View, for example through setListenerAndAdView before showing.
 * initView wires the cancel and confirm buttons. When an ad is present and the three SimplifyUtil
 * checks all return false, it also moves the ad into the container and sizes it on its first draw.
 * attachAdView repeats the move later without resizing, and clearAd empties the slot. Cancel only
 * reports to the listener; confirm dismisses and then reports.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import cn.tortavan.phone.recovery.R;

import androidx.annotation.NonNull;

import base.BaseDialogFragment;

import cn.misatix.data.http.core.utils.SimplifyUtil;

public class ExitAppDialog extends BaseDialogFragment {
    public ExitAppListener listener;
    public LinearLayout adContainer;
    public View adView;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_exit_app;
    }

    @Override
    public void initView(View contentView) {
        adContainer = contentView.findViewById(R.id.ll_channel_ad);
        // Hidden by default so the slot takes no space unless the ad checks below pass.
        adContainer.setVisibility(View.GONE);
        contentView.findViewById(R.id.tv_dialog_cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.cancel();
                        }
                    }
                });

        contentView.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExitAppDialog.this.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }

            }
        });
        // adView must already be set when this runs, so the ad appears in this pass only if
        // setListenerAndAdView was called before the view was created.
        if ((adView != null && adContainer != null) && !SimplifyUtil.checkMode() && !SimplifyUtil.checkIsGoh() && !SimplifyUtil.isCloseAd()) {
            adView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removes itself first so the resize runs once, on the first pre-draw after
                    // the ad is attached; returning true lets that draw go ahead.
                    adView.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (adView.getHeight() > 0 && getContext() != null) {
                        LinearLayout.LayoutParams params;
                        // An ad taller than 420 dp is fixed at 310 x 420 dp; otherwise it is 310
                        // dp wide with wrap-content height. At density 3, 1300 px is 433 dp
                        // and gets capped.
                        int dp = pxToDp(getContext(), adView.getHeight());
                        if (dp > 420) {
                            params = new LinearLayout.LayoutParams(dpToPx(getContext(), 310), dpToPx(getContext(), 420));
                        } else {
                            params = new LinearLayout.LayoutParams(dpToPx(getContext(), 310), ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                        params.topMargin = dpToPx(getContext(), 10);
                        adView.setLayoutParams(params);
                    }
                    return true;
                }
            });
            adContainer.setVisibility(View.VISIBLE);
            // Drops any earlier ad so the container holds only this one.
            adContainer.removeAllViews();
            // A View can have only one parent and addView throws if the ad is still attached
            // elsewhere, so it is detached first.
            ViewGroup parent = (ViewGroup) adView.getParent();
            if (parent != null) {
                parent.removeView(adView);
            }
            adContainer.addView(adView);
        }
    }

    public void setListenerAndAdView(ExitAppListener listener, View adView){
        this.adView = adView;
        this.listener = listener;
    }

    /**
     * Swaps in an ad after the view exists; while adContainer is still null nothing is shown, but
     * adView is kept for a later initView.
     */
    public void attachAdView(View adView) {
        this.adView = adView;
        if ((adView != null && adContainer != null) && !SimplifyUtil.checkMode() && !SimplifyUtil.checkIsGoh() && !SimplifyUtil.isCloseAd()) {
            adContainer.setVisibility(View.VISIBLE);
            adContainer.removeAllViews();
            ViewGroup parent = (ViewGroup) adView.getParent();
            if (parent != null) {
                parent.removeView(adView);
            }
            adContainer.addView(adView);
        }
    }

    // 清除广告
    public void clearAd(){
        // Before initView has run, adContainer is null and adView is left as it was.
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
            adContainer.removeAllViews();
            adView = null;
        }
    }

    public void setListener(ExitAppListener listener) {
        this.listener = listener;
    }

    /**
     * Rounds to the nearest dp: 1300 px at density 2.75 gives 472.7 + 0.5, truncated to 473.
     */
    public final int pxToDp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * Rounds to the nearest pixel: 310 dp at density 3 gives 930.5, truncated to 930 px.
     */
    public int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    // 是否没有广告视图
    public boolean isAdViewMissing() {
        return adView == null;
    }

    /**
     * Callbacks for the two buttons; cancel does not dismiss the dialog, so the listener decides
     * whether to close it.
     */
    public interface ExitAppListener {
        void onConfirm();

        void cancel();

    }

    public interface ExitAppCallback{
        void onAdConfirm();

        void onAdCancel();

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show(@NonNull @org.jetbrains.annotations.NotNull FragmentManager fragmentManager, @androidx.annotation.Nullable @org.jetbrains.annotations.Nullable String tag) {
        super.show(fragmentManager, tag);
    }
}
