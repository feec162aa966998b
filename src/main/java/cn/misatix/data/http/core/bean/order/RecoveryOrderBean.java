package cn.misatix.data.http.core.bean.order;

/**
 * A recovery order as listed and shown in its detail screen. Times are in seconds.
 */
public class RecoveryOrderBean {

    private int id;
    private String sn;
    private String engineer_sn;
    // 3 is a free order.
    private int order_type;
    private int recover_type;
    private int status_admin;
    private String status_user_txt;
    private String order_money;
    private String order_goods_name;
    private long create_time;
    private long engineer_finish_time;

    public int getId() {
        return id;
    }

    public String getSn() {
        return sn;
    }

    public String getEngineer_sn() {
        return engineer_sn;
    }

    public int getOrder_type() {
        return order_type;
    }

    public int getRecover_type() {
        return recover_type;
    }

    public int getStatus_admin() {
        return status_admin;
    }

    public String getStatus_user_txt() {
        return status_user_txt;
    }

    public String getOrder_money() {
        return order_money;
    }

    public String getOrder_goods_name() {
        return order_goods_name;
    }

    public long getCreate_time() {
        return create_time;
    }

    public long getEngineer_finish_time() {
        return engineer_finish_time;
    }
}
