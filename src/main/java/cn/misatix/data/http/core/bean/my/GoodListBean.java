package cn.misatix.data.http.core.bean.my;

import java.util.List;

/**
 * Goods offered on a screen, with the privileges listed beside them.
 */
public class GoodListBean {

    private List<GoodsPriceArrayBean> goods_price_array;
    private GoodsDescribeArrayBean goods_describe_array;

    public List<GoodsPriceArrayBean> getGoods_price_array() {
        return goods_price_array;
    }

    public GoodsDescribeArrayBean getGoods_describe_array() {
        return goods_describe_array;
    }

    public static class GoodsPriceArrayBean {

        private int id;
        private String goods_id;
        private int goods_type;
        private String goods_name;
        private String goods_name_alias;
        private String goods_price;
        private String goods_true_price;
        private String goods_price_detail;
        private String goods_marketing_label;
        // 2 marks the hot item.
        private int is_hot;
        private int is_urgent;
        private String urgent_price;
        private int pay_discount_channel;
        private String pay_discount_explanation;
        private String remark;
        // Set by the screens, not sent by the backend.
        private boolean selec;

        public int getId() {
            return id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public int getGoods_type() {
            return goods_type;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_name_alias() {
            return goods_name_alias;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_true_price() {
            return goods_true_price;
        }

        public String getGoods_price_detail() {
            return goods_price_detail;
        }

        public String getGoods_marketing_label() {
            return goods_marketing_label;
        }

        public int getIs_hot() {
            return is_hot;
        }

        public int getIs_urgent() {
            return is_urgent;
        }

        public String getUrgent_price() {
            return urgent_price;
        }

        public int getPay_discount_channel() {
            return pay_discount_channel;
        }

        public String getPay_discount_explanation() {
            return pay_discount_explanation;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isSelec() {
            return selec;
        }

        public void setSelec(boolean selec) {
            this.selec = selec;
        }
    }

    public static class GoodsDescribeArrayBean {

        private List<DescribeArrayBean> describe_array;

        public List<DescribeArrayBean> getDescribe_array() {
            return describe_array;
        }

        public static class DescribeArrayBean {

            private String icon_url;
            private String title;

            public String getIcon_url() {
                return icon_url;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
