package cn.misatix.data.http.core.bean.other;

import java.util.ArrayList;
import java.util.List;

/**
 * The recovery page's texts from the backend's business configuration (or the bundled
 * recover_config.json): the explanation list, the recovery scenes and the tab column's links.
 */
public class RecoverPageConfigBean {

    private ConfigBean recovery_explain;
    private ConfigBean recovery_scene;
    private TabColumnBean tab_column;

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
     * A titled list of lines.
     */
    public static class ConfigBean {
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
    public static class ConfigStringBean {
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
    public static class TabColumnBean {
        private String customer_service_url;

        public String getCustomer_service_url() {
            return customer_service_url;
        }
    }
}
