package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import app.util.ToastUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;
import cn.tortavan.phone.recovery.R;

/**
 * The VIP / ad choice offered when a free quota runs out: open VIP, try VIP, or watch a video ad.
 * This build has no ad SDK, so the video choice shows no ad and grants nothing: it tells the user
 * no video is available, closes the dialog and calls cancel(). Each choice and the close button
 * close the dialog first. The location and source name the analytics event of the choice.
 * <p>
 * Callers still to be mended: show() and hide() to showDialog() and dismiss();
 * setAdListener(..)/setup(..) to setListener(..); in VipDialogListener, onVipClicked/onBuyVip/
 * onBuyClick/onOpenUrl/onOpenLink/onContact/onGuideClick/onGuideConfirm/onProtocolClick/
 * onPrimaryClick to onOpenVip, onExperienceVipClick/onThirdClick/onAdClosed and onVipClick
 * (PersonalAudioList, VideoRecoverListNew, ZipRecoverListOld/New) to onExperienceVip, and
 * onAdClick/onAdWatched/onAdRewarded/onWatchAdDone/onWatchVideo/onSecondaryClick to onWatchAd.
 */
public class AdDialog extends Dialog {

    public VipDialogListener listener;
    public int location;
    public String source;

    public AdDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ad);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_close).setOnClickListener(v -> choose("close"));
        findViewById(R.id.tv_open_vip).setOnClickListener(v -> choose("vip"));
        findViewById(R.id.tv_experience_vip).setOnClickListener(v -> choose("experience"));
        findViewById(R.id.tv_watch_ad).setOnClickListener(v -> {
            ToastUtil.show(getContext().getString(R.string.dialog_ad_none));
            choose("ad");
        });
    }

    /**
     * Sets the listener, the ad location and the page source without showing the dialog.
     */
    public void setListener(VipDialogListener listener, int location, String source) {
        this.listener = listener;
        this.location = location;
        this.source = source;
    }

    /**
     * Sets the listener, location and source, then shows the dialog.
     */
    public void show(VipDialogListener listener, int location, String source) {
        setListener(listener, location, source);
        showDialog();
    }

    public void showDialog() {
        show();
    }

    private void choose(String choice) {
        dismiss();
        if (source != null) {
            ZldMobclickAgent.onEvent(getContext(), source,
                    "ad_location", String.valueOf(location), "choice", choice);
        }
        if (listener == null) {
            return;
        }
        if ("vip".equals(choice)) {
            listener.onOpenVip();
        } else if ("experience".equals(choice)) {
            listener.onExperienceVip();
        } else {
            listener.cancel();
        }
    }

    public interface VipDialogListener {
        void onOpenVip();

        void onExperienceVip();

        /** The dialog was closed, or the video choice found no ad. */
        void cancel();

        /**
         * A video ad would start here. Never called: this build has no ads.
         */
        default void onWatchAd() {
        }
    }
}
