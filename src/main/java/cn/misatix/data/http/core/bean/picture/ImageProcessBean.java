package cn.misatix.data.http.core.bean.picture;

/**
 * Answer of the image-processing service (Baidu's image-process shape): the processed picture as
 * base64, or error_code and error_msg.
 */
public class ImageProcessBean {

    private long log_id;
    private String image;
    private int error_code;
    private String error_msg;

    public long getLog_id() {
        return log_id;
    }

    public String getImage() {
        return image;
    }

    public int getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }
}
