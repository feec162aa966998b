package cn.misatix.data.http.core.bean.other;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The recovery page's texts from the backend's business configuration (or the bundled
 * recover_config.json): the explanation list, the recovery scenes, the tab column's links, which
 * recovery way page to open and the note shown when recovery is not advised.
 */
public class RecoverPageConfigBean implements Serializable {

    private ConfigBean recovery_explain;
    private ConfigBean recovery_scene;
    private TabColumnBean tab_column;
    private PageStatusBean recover_way_page_status;
    private ConfigStringBean no_recover_explain;

    public ConfigBean getRecovery_explain() {
        return recovery_explain;
    }

    public ConfigBean getRecovery_scene() {
        return recovery_scene;
    }

    public TabColumnBean getTab_column() {
        return tab_column;
    }

    public PageStatusBean getRecover_way_page_status() {
        return recover_way_page_status;
    }

    public ConfigStringBean getNo_recover_explain() {
        return no_recover_explain;
    }

    /**
     * A titled list of lines.
     */
    public static class ConfigBean implements Serializable {
        private String title;
        private List<String> content = new ArrayList<>();

        public String getTitle() {
            return title;
        }

        public List<String> getContent() {
            return content;
        }
    }

    /**
     * One switchable text.
     */
    public static class ConfigStringBean implements Serializable {
        private String content;
        private int onoff;

        public String getContent() {
            return content;
        }

        public int getOnoff() {
            return onoff;
        }
    }

    /**
     * The links of the page's tab column.
     */
    public static class TabColumnBean implements Serializable {
        private String customer_service_url;

        public String getCustomer_service_url() {
            return customer_service_url;
        }
    }

    /**
     * Which recovery way page opens: 2 the paid order, 3 the free order, 4 none, others the
     * engineer list.
     */
    public static class PageStatusBean implements Serializable {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
