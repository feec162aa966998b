package cn.misatix.data.http.core.event.file;

import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;

/**
 * An ID photo size was picked on the size list: the maker screen shows it.
 */
public class PhotoSizeUpdateEvent {

    private final PhotoSizeBean sizeBean;

    public PhotoSizeUpdateEvent(PhotoSizeBean sizeBean) {
        this.sizeBean = sizeBean;
    }

    public PhotoSizeBean getSizeBean() {
        return sizeBean;
    }
}
