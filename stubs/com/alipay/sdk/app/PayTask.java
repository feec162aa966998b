// Stand-in for the Alipay SDK (com.alipay.sdk:alipaysdk-android): only the members this app calls. Maven Central
// serves 15.8.40, but its pay() opens its own H5 pay screen and waits on it without a time limit, which never
// returns where that screen can't run; payment can't be had here anyway.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Alipay payment. Nothing can be paid here: every order string comes back as not paid, with the
 * result status 4000 ("order payment failed") and the order number of the request.
 */
public class PayTask {

    public static final String NOT_PAID = "4000";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * The answer in Alipay's text form: resultStatus={..};memo={..};result={..}.
     */
    public synchronized String pay(String orderInfo, boolean showLoading) {
        String tradeNo = "";
        for (String part : orderInfo.split("&")) {
            if (part.startsWith("out_trade_no=")) {
                tradeNo = part.substring("out_trade_no=".length());
            }
        }
        return "resultStatus={" + NOT_PAID + "};memo={支付未完成};result={out_trade_no=" + tradeNo + "}";
    }
}
