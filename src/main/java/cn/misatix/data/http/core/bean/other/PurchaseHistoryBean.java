package cn.misatix.data.http.core.bean.other;

/**
 * One recent VIP purchase: the buyer's masked name, the goods and when it was paid (seconds).
 */
public class PurchaseHistoryBean {

    private String nickname;
    private String goods_name;
    private long pay_time;

    public String getNickname() {
        return nickname;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public long getPay_time() {
        return pay_time;
    }
}
