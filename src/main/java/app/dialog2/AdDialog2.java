package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.util.ToastUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;
import cn.tortavan.phone.recovery.R;

/**
 * Says how much of the free quota is left and offers VIP or a video ad. This build has no ad SDK,
 * so the video choice shows no ad and grants nothing: it tells the user no video is available,
 * closes the dialog and calls cancel(). Each choice and the close button close the dialog first;
 * the source names the analytics event of the choice.
 * <p>
 * Callers still to be mended: showDialog() to show(); setMessage/setTipText to setContent;
 * setAdListener/showWithListener to setListener; in AdDialogListener, onBuyVip/onBuyClick/onOpenUrl/
 * onOpenLink/onContact/onGuideConfirm/onProtocolClick/onPrimaryClick to onOpenVip and
 * onAdClick/onAdWatched/onWatchVideo/onSecondaryClick to onWatchAd.
 */
public class AdDialog2 extends Dialog {

    public final TextView contentView;
    public AdDialogListener listener;
    public String source;

    public AdDialog2(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ad2);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView = findViewById(R.id.tv_content);
        findViewById(R.id.tv_close).setOnClickListener(v -> choose("close"));
        findViewById(R.id.tv_open_vip).setOnClickListener(v -> choose("vip"));
        findViewById(R.id.tv_watch_ad).setOnClickListener(v -> {
            ToastUtil.show(getContext().getString(R.string.dialog_ad_none));
            choose("ad");
        });
    }

    public void setListener(AdDialogListener listener, String source) {
        this.listener = listener;
        this.source = source;
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    private void choose(String choice) {
        dismiss();
        if (source != null) {
            ZldMobclickAgent.onEvent(getContext(), source, "choice", choice);
        }
        if (listener == null) {
            return;
        }
        if ("vip".equals(choice)) {
            listener.onOpenVip();
        } else {
            listener.cancel();
        }
    }

    public interface AdDialogListener {
        void onOpenVip();

        /** The dialog was closed, or the video choice found no ad. */
        void cancel();

        /**
         * A video ad would start here. Never called: this build has no ads.
         */
        default void onWatchAd() {
        }
    }
}
