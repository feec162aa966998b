package app.filetype;

// 文件基本信息
public class FileTypeInfo {

    public int typeId = 0;
    public int iconRes;
    /**
     * The constructor always overwrites mimeType, even with null, so this default never survives
     * construction.
     */
    public String description, extension, mimeType = "application/octet-stream"; // default to generic binary blob
    /**
     * previewDisabled starts false and changes only through setPreviewDisabled.
     */
    public boolean isVideo, previewDisabled = false;
    public int headerOffset;
    public FileTypeBase fileTypeBase;
    /**
     * isRecoverable has no getter and is read only through the field. isScannable is always set by
     * the constructor.
     */
    public boolean isScannable = true, isRecoverable;

    public FileTypeInfo(FileTypeBase fileTypeBase, int typeId, boolean isRecoverable, boolean isVideo, int headerOffset, boolean isScannable,
                        int res, String ext, String descr, String mime) {
        this.typeId = typeId;
        this.extension = ext;
        this.description = descr;
        this.iconRes = res;
        this.isRecoverable = isRecoverable;
        this.isVideo = isVideo;
        this.mimeType = mime;
        this.headerOffset = headerOffset;
        this.fileTypeBase = fileTypeBase;
        this.isScannable = isScannable;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setPreviewDisabled(boolean b) {
        previewDisabled = b;
    }

    public String getDescription() {
        return description;
    }

    public String getExtension() {
        return extension;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public boolean isPreviewDisabled() {
        return previewDisabled;
    }

    public int getHeaderOffset() {
        return headerOffset;
    }

    public boolean isScannable() {
        return isScannable;
    }
}
