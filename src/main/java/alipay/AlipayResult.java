package alipay;

import app.pay.PayResult;

/**
 * Alipay's answer under the name BuyVipActivity uses; it reads the same way as PayResult.
 */
public class AlipayResult extends PayResult {

    public AlipayResult(String rawResult) {
        super(rawResult);
    }
}
