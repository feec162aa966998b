package cn.misatix.data.http.core.bean.other;

import java.util.List;

/**
 * The folders the backend says to scan, per kind of file and source app.
 */
public class ScanFilePathBean {

    private ImgBean img;

    public ImgBean getImg() {
        return img;
    }

    public static class ImgBean {

        private List<String> scan_wx;
        private List<String> scan_qq;

        public List<String> getScan_wx() {
            return scan_wx;
        }

        public List<String> getScan_qq() {
            return scan_qq;
        }
    }
}
