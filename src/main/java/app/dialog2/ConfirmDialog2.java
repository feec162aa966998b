package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.misatix.data.http.core.utils.ZldMobclickAgent;
import cn.tortavan.phone.recovery.R;

/**
 * A guide prompt ("引导弹窗"): a message with 取消 and 去看看. The caller decides what confirm opens
 * (usually the page configured under the guide key) and what declining leads to. Either button
 * closes the dialog and then tells the listener. The guide key names the analytics event that
 * counts how often the prompt is shown and confirmed; an empty key sends none.
 * <p>
 * Callers still to be mended: showDialog() to show(), dismissDialog() to dismiss();
 * setAdTip/setPosition/setEventId/setSource/setAdSource/setClickSource/setAdLocation to
 * setGuideKey; listener confirm()/onProtocolClick() to onConfirm(); PromptListener to
 * ConfirmListener (ContactFragment, WxFriendDetailActivity, ChatRoomMemberListActivity,
 * AudioListV2Activity, the recover lists and video previews).
 */
public class ConfirmDialog2 extends Dialog {

    public final TextView contentView;
    public String guideKey;
    public ConfirmListener listener;

    public ConfirmDialog2(Context context, String guideKey) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm2);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView = findViewById(R.id.tv_content);
        this.guideKey = guideKey;
        setContent("");
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.cancel();
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            dismiss();
            logEvent("confirm");
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    /**
     * An empty content shows the general guide text.
     */
    public void setContent(String content) {
        if (TextUtils.isEmpty(content)) {
            contentView.setText(R.string.dialog_guide_content);
        } else {
            contentView.setText(content);
        }
    }

    public void setGuideKey(String guideKey) {
        this.guideKey = guideKey;
    }

    public void setOnDialogClickListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        logEvent("show");
    }

    private void logEvent(String action) {
        if (!TextUtils.isEmpty(guideKey)) {
            ZldMobclickAgent.onEvent(getContext(), guideKey, "action", action);
        }
    }

    public interface ConfirmListener {
        void onConfirm();

        void cancel();
    }
}
