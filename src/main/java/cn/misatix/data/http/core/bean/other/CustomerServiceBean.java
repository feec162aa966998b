/*
 * Groups two lists, entry and way, whose elements share the nested ServiceConfigBean type. Each
 * element carries six strings and one show flag. Every member is a plain field with a getter and a
 * setter, and nothing is validated.
 */
package cn.misatix.data.http.core.bean.other;

import java.util.List;

public class CustomerServiceBean {

    /**
     * Each setter stores the caller's list reference without copying it, so later changes to that
     * list show through the getters. Both lists are null until set.
     */
    private List<ServiceConfigBean> entry;
    private List<ServiceConfigBean> way;

    public List<ServiceConfigBean> getEntry() {
        return entry;
    }

    public List<ServiceConfigBean> getWay() {
        return way;
    }

    public void setEntry(List<ServiceConfigBean> entry) {
        this.entry = entry;
    }

    public void setWay(List<ServiceConfigBean> way) {
        this.way = way;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing CustomerServiceBean and
     * needs one to be created. Code that builds objects reflectively must account for that.
     */
    public class ServiceConfigBean {
        private String describe;
        private boolean is_show;
        private String other_text;
        private String position;
        private String realize;
        private String show_text;
        private String text;

        public String getDescribe() {
            return describe;
        }

        public String getOther_text() {
            return other_text;
        }

        public String getPosition() {
            return position;
        }

        public String getRealize() {
            return realize;
        }

        public String getShow_text() {
            return show_text;
        }

        public String getText() {
            return text;
        }

        public boolean isIs_show() {
            return is_show;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setIs_show(boolean is_show) {
            this.is_show = is_show;
        }

        public void setOther_text(String other_text) {
            this.other_text = other_text;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setRealize(String realize) {
            this.realize = realize;
        }

        public void setShow_text(String show_text) {
            this.show_text = show_text;
        }

        public void setText(String text) {
            this.text = text;
        }

    }
}
