package cn.misatix.data.http.core.bean.idphoto;

/**
 * One of the user's ID photo orders.
 */
public class IdPhotoOrderBean {

    private String order_sn;
    private String goods_name;
    private String order_money;
    // 1 unpaid, 2 paid.
    private int pay_status;
    // Seconds.
    private long create_time;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getOrder_money() {
        return order_money;
    }

    public int getPay_status() {
        return pay_status;
    }

    public long getCreate_time() {
        return create_time;
    }
}
