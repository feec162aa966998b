package app.recover.wrapper;

import cn.misatix.data.recover.core.recover.entity.ImageInfo;

/**
 * Mutable holder for one ImageInfo. setImageInfo can replace the reference.
 */
public class ImageInfoHolder {
    public ImageInfo imageInfo;
    public ImageInfoHolder(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }
    public ImageInfo getImageInfo() {
        return imageInfo;
    }
    public void setImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

}
