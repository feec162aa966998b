package cn.misatix.data.recover.core.recover.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Locale;

import cn.misatix.data.recover.core.recover.util.ImageSuffix;
import cn.misatix.data.recover.core.recover.util.ImageType;

/**
 * An image the recovery scan found: a picture file of its own (IMAGE), or a picture stored inside
 * a larger cache file between headIndex (first byte) and tailIndex (one past the last byte)
 * (IMAGECACHE).
 */
public class ImageInfo implements MultiItemEntity {

    /** List cell kinds of the image grid: a picture, or a date header. */
    public static final int ITEM_IMAGE = 1;
    public static final int ITEM_DATE = 3;

    private String imgPath;
    private long imgSize;
    private long headIndex;
    private long tailIndex;
    private long lastModified;
    private ImageType imageType = ImageType.IMAGE;
    private ImageSuffix imageSuffix = ImageSuffix.UNKNOWN;
    private boolean select;
    private int position;
    private int itemType = ITEM_IMAGE;
    private String name;

    public ImageInfo() {
    }

    public ImageInfo(String imgPath, long imgSize, long lastModified, ImageType imageType, ImageSuffix imageSuffix) {
        this.imgPath = imgPath;
        this.imgSize = imgSize;
        this.lastModified = lastModified;
        this.imageType = imageType;
        this.imageSuffix = imageSuffix;
    }

    /** A date header row of the grid, showing name. */
    public static ImageInfo dateHeader(String name) {
        ImageInfo info = new ImageInfo();
        info.itemType = ITEM_DATE;
        info.name = name;
        return info;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public long getImgSize() {
        return imgSize;
    }

    public void setImgSize(long imgSize) {
        this.imgSize = imgSize;
    }

    /** The size for people: "512B", "12.3KB", "2.50MB". */
    public String getImgSizeStr() {
        if (imgSize < 1024) {
            return imgSize + "B";
        } else if (imgSize < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", imgSize / 1024f);
        }
        return String.format(Locale.US, "%.2fMB", imgSize / (1024f * 1024f));
    }

    public long getHeadIndex() {
        return headIndex;
    }

    public void setHeadIndex(long headIndex) {
        this.headIndex = headIndex;
    }

    public long getTailIndex() {
        return tailIndex;
    }

    public void setTailIndex(long tailIndex) {
        this.tailIndex = tailIndex;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public ImageType getImageType() {
        return imageType;
    }

    public void setImageType(ImageType imageType) {
        this.imageType = imageType;
    }

    public ImageSuffix getImageSuffix() {
        return imageSuffix;
    }

    public void setImageSuffix(ImageSuffix imageSuffix) {
        this.imageSuffix = imageSuffix;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }
}
