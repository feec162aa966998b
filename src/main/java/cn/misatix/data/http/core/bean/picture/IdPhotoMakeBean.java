package cn.misatix.data.http.core.bean.picture;

import java.util.Collections;
import java.util.List;

/**
 * Answer of the ID photo service: one finished photo (base64) per background colour asked for, in
 * the order asked; or error_code and error_msg.
 */
public class IdPhotoMakeBean {

    private List<String> images;
    private int error_code;
    private String error_msg;

    public List<String> getImages() {
        return images == null ? Collections.emptyList() : images;
    }

    public int getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }
}
