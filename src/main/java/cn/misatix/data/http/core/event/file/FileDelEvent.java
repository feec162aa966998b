package cn.misatix.data.http.core.event.file;

import cn.misatix.data.http.core.bean.other.FileSelectBean;

/**
 * Posted when a file was deleted from a preview, so the lists drop it.
 */
public class FileDelEvent {

    private final FileSelectBean file;

    public FileDelEvent(FileSelectBean file) {
        this.file = file;
    }

    public FileSelectBean getFile() {
        return file;
    }
}
