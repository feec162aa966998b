package cn.misatix.data.http.core.bean.other;

import java.io.Serializable;

/**
 * A picture being worked on: the source file, the processed file, an optional display name and
 * the filter applied (0 for none). Travels between the scan, edit and preview screens.
 */
public class PicBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String srcPicPath;
    private final String opPicPath;
    private final String picName;
    private final int filterType;

    public PicBean(String srcPicPath, String opPicPath, String picName, int filterType) {
        this.srcPicPath = srcPicPath;
        this.opPicPath = opPicPath;
        this.picName = picName;
        this.filterType = filterType;
    }

    public String getSrcPicPath() {
        return srcPicPath;
    }

    public String getOpPicPath() {
        return opPicPath;
    }

    public String getPicName() {
        return picName;
    }

    public int getFilterType() {
        return filterType;
    }
}
