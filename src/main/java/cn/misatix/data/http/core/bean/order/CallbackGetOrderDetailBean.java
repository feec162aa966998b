package cn.misatix.data.http.core.bean.order;

/**
 * An order read back after payment; pay_status 2 means paid.
 */
public class CallbackGetOrderDetailBean {

    private int pay_status;

    public int getPay_status() {
        return pay_status;
    }
}
