package cn.misatix.data.chatrecoverlib.core.bean;

import java.io.File;

/**
 * One WeChat voice file in the plain voice list: the file, the short id shown under its name (part
 * of the file name) and whether it is ticked for export.
 */
public class AudioBean {

    private File file;
    private String id;
    private boolean selected;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
