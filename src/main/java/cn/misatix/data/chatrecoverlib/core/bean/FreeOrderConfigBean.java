package cn.misatix.data.chatrecoverlib.core.bean;

import java.util.List;

/**
 * The free booking page's content (text config ck63, JSON): header, recovery types, explanation
 * and hint lines, pictures, the submit and paid-order buttons and the text shown after a submit.
 */
public class FreeOrderConfigBean {

    private CombInfoBean free_comb_info;
    private SubmitBean free_submit;
    private ContentBean free_explain;
    private FreeTypeBean free_type;
    private ContentBean free_hit;
    private ImgBean bottom_adimg_url;
    private PaySubmitBean pay_submit;
    private HintBean free_submit_succeed_hint;

    public CombInfoBean getFree_comb_info() {
        return free_comb_info;
    }

    public SubmitBean getFree_submit() {
        return free_submit;
    }

    public ContentBean getFree_explain() {
        return free_explain;
    }

    public FreeTypeBean getFree_type() {
        return free_type;
    }

    public ContentBean getFree_hit() {
        return free_hit;
    }

    public ImgBean getBottom_adimg_url() {
        return bottom_adimg_url;
    }

    public PaySubmitBean getPay_submit() {
        return pay_submit;
    }

    public HintBean getFree_submit_succeed_hint() {
        return free_submit_succeed_hint;
    }

    public static class CombInfoBean {
        private String icon_url;
        private String title;
        private String title_subhead;

        public String getIcon_url() {
            return icon_url;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle_subhead() {
            return title_subhead;
        }
    }

    /**
     * status 0: the submit button opens customer_service_url instead of booking.
     */
    public static class SubmitBean {
        private int status;
        private String customer_service_url;
        private String button_text;

        public int getStatus() {
            return status;
        }

        public String getCustomer_service_url() {
            return customer_service_url;
        }

        public String getButton_text() {
            return button_text;
        }
    }

    public static class ContentBean {
        private String title;
        private List<ContentListBean> content_list;

        public String getTitle() {
            return title;
        }

        public List<ContentListBean> getContent_list() {
            return content_list;
        }
    }

    /**
     * One line; show_status 1 is highlighted.
     */
    public static class ContentListBean {
        private String content;
        private int show_status;

        public String getContent() {
            return content;
        }

        public int getShow_status() {
            return show_status;
        }
    }

    public static class FreeTypeBean {
        private String title;
        private List<TypeListBean> type_list;

        public String getTitle() {
            return title;
        }

        public List<TypeListBean> getType_list() {
            return type_list;
        }

        /**
         * A recovery type the user may pick (type_id is the recover_type of the order).
         */
        public static class TypeListBean {
            private int type_id;
            private String type_name;
            private boolean select;

            public int getType_id() {
                return type_id;
            }

            public String getType_name() {
                return type_name;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }

    public static class ImgBean {
        private List<String> img_url_list;

        public List<String> getImg_url_list() {
            return img_url_list;
        }
    }

    /**
     * The paid-order entry under the form: shown when onoff is "on".
     */
    public static class PaySubmitBean {
        private String onoff;
        private String button_text;
        private String button_text_sub;

        public String getOnoff() {
            return onoff;
        }

        public String getButton_text() {
            return button_text;
        }

        public String getButton_text_sub() {
            return button_text_sub;
        }
    }

    public static class HintBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
