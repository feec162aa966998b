package com.zld.inlandlib.ui.commom.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.listener.OnViewClickListener;
import cn.tortavan.phone.recovery.R;
import razerdp.basepopup.BasePopupWindow;

/**
 * Choice of how to pay, from the bottom of the screen. The rows are the pay types the backend
 * knows: 1 WeChat, 6 WeChat scan, 2 Alipay, 7 Alipay scan, 9 WeChat mini program, 10 transfer.
 * Which rows show comes from the configuration's channel switches, in that order; without
 * switches WeChat and Alipay show. A tap closes the popup and tells the listener.
 */
public class PayPopup extends BasePopupWindow {

    public static final int[] PAY_TYPES = {1, 6, 2, 7, 9, 10};
    private static final int[] ROWS = {R.id.ll_pay_wechat, R.id.ll_pay_wechat_scan, R.id.ll_pay_alipay,
            R.id.ll_pay_alipay_scan, R.id.ll_pay_mini_program, R.id.ll_pay_transfer};
    private static final int[] DISCOUNTS = {R.id.tv_discount_wechat, R.id.tv_discount_wechat_scan, R.id.tv_discount_alipay,
            R.id.tv_discount_alipay_scan, R.id.tv_discount_mini_program, R.id.tv_discount_transfer};

    public OnPayClickListener listener;

    /**
     * One callback per pay type.
     */
    public interface OnPayClickListener {

        void onWechatPayClick();

        void onWechatScanPayClick();

        void onAlipayClick();

        void onAlipayScanPayClick();

        void onMiniProgramPayClick();

        void onTransferPayClick();
    }

    public PayPopup(Context context, Boolean[] showChannels) {
        super(context);
        View view = createPopupById(R.layout.pop_pay);
        setContentView(view);
        for (int i = 0; i < ROWS.length; i++) {
            boolean shown = showChannels == null ? PAY_TYPES[i] == 1 || PAY_TYPES[i] == 2
                    : i < showChannels.length && Boolean.TRUE.equals(showChannels[i]);
            View row = view.findViewById(ROWS[i]);
            row.setVisibility(shown ? View.VISIBLE : View.GONE);
            final int payType = PAY_TYPES[i];
            row.setOnClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    dismiss();
                    pay(payType);
                }
            });
        }
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }

    public void pay(int payType) {
        if (listener == null) {
            return;
        }
        switch (payType) {
            case 1:
                listener.onWechatPayClick();
                break;
            case 6:
                listener.onWechatScanPayClick();
                break;
            case 2:
                listener.onAlipayClick();
                break;
            case 7:
                listener.onAlipayScanPayClick();
                break;
            case 9:
                listener.onMiniProgramPayClick();
                break;
            case 10:
                listener.onTransferPayClick();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the goods' discount text beside the row of its pay type; 0 or an unknown type shows
     * none.
     */
    public void setPayDiscount(int payType, String text) {
        for (int i = 0; i < PAY_TYPES.length; i++) {
            TextView discount = getContentView().findViewById(DISCOUNTS[i]);
            boolean here = PAY_TYPES[i] == payType && !TextUtils.isEmpty(text);
            discount.setText(here ? text : "");
            discount.setVisibility(here ? View.VISIBLE : View.GONE);
        }
    }

    public void setOnPayClickListener(OnPayClickListener listener) {
        this.listener = listener;
    }
}
