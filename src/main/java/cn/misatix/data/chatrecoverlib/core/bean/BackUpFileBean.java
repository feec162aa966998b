package cn.misatix.data.chatrecoverlib.core.bean;

import java.io.Serializable;

/**
 * A WeChat backup found on the phone: the backup folder's name, the backup's path and its size
 * as text.
 */
public class BackUpFileBean implements Serializable {

    private String name;
    private String path;
    private String size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
