package cn.misatix.data.chatrecoverlib.core.bean;

import java.util.ArrayList;
import java.util.List;

import model.AudioItem;

/**
 * A titled run of voice items: one day, or one WeChat account (person), with the group's own
 * tick.
 */
public class AudioGroupBean {

    private String title;
    private List<AudioItem> data = new ArrayList<>();
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<AudioItem> getData() {
        return data;
    }

    public void setData(List<AudioItem> data) {
        this.data = data;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
