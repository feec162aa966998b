package cn.misatix.data.http.core.bean.other;

import java.io.Serializable;
import java.util.List;

/**
 * The recovery pages' settings, sent as JSON (business config "recover_page_config", the middle
 * page config and the ck texts): explanations, the pay agreement, hints before and after a
 * submit, and the free-consult entry (go_counsel).
 */
public class RecoverPageConfigBean implements Serializable {

    private ServiceExplainBean service_explain;
    private PaymentAgreementBean payment_agreement;
    private ConfigStringBean before_submit_hint;
    private ConfigStringBean submit_succeed_hint;
    private ConfigStringBean no_recover_explain;
    private FreeOrderConfig go_counsel;
    private PageStatusBean recover_way_page_status;
    private ConfigBean recovery_explain;
    private ConfigBean recovery_scene;
    private TabColumnBean tab_column;

    public ServiceExplainBean getService_explain() {
        return service_explain;
    }

    public PaymentAgreementBean getPayment_agreement() {
        return payment_agreement;
    }

    public ConfigStringBean getBefore_submit_hint() {
        return before_submit_hint;
    }

    public ConfigStringBean getSubmit_succeed_hint() {
        return submit_succeed_hint;
    }

    public ConfigStringBean getNo_recover_explain() {
        return no_recover_explain;
    }

    public FreeOrderConfig getGo_counsel() {
        return go_counsel;
    }

    public PageStatusBean getRecover_way_page_status() {
        return recover_way_page_status;
    }

    public ConfigBean getRecovery_explain() {
        return recovery_explain;
    }

    public ConfigBean getRecovery_scene() {
        return recovery_scene;
    }

    public TabColumnBean getTab_column() {
        return tab_column;
    }

    /**
     * The service explanation lines of a free and of a paid order.
     */
    public static class ServiceExplainBean implements Serializable {
        private List<String> content_free;
        private List<String> content_pay;

        public List<String> getContent_free() {
            return content_free;
        }

        public List<String> getContent_pay() {
            return content_pay;
        }
    }

    /**
     * A switched text: onoff "on" shows content.
     */
    public static class ConfigStringBean implements Serializable {
        private String onoff;
        private String content;

        public String getOnoff() {
            return onoff;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * A list of lines (labels, explanations, scenes).
     */
    public static class ConfigBean implements Serializable {
        private List<String> content;

        public List<String> getContent() {
            return content;
        }
    }

    /**
     * The pay agreement row: its title holds the agreement's name in 《》.
     */
    public static class PaymentAgreementBean implements Serializable {
        private String onoff;
        private String title;
        private String protocol_url;

        public String getOnoff() {
            return onoff;
        }

        public String getTitle() {
            return title;
        }

        public String getProtocol_url() {
            return protocol_url;
        }
    }

    /**
     * The free-consult entry: jump_status 1 opens service_url, 2 a contact form, 3 the free order
     * page.
     */
    public static class FreeOrderConfig implements Serializable {
        private String onoff;
        private String title;
        private String title_sub;
        private int jump_status;
        private String service_url;

        public String getOnoff() {
            return onoff;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle_sub() {
            return title_sub;
        }

        public int getJump_status() {
            return jump_status;
        }

        public String getService_url() {
            return service_url;
        }
    }

    public static class PageStatusBean implements Serializable {
        private int status;

        public int getStatus() {
            return status;
        }
    }

    public static class TabColumnBean implements Serializable {
        private String customer_service_url;

        public String getCustomer_service_url() {
            return customer_service_url;
        }
    }
}
