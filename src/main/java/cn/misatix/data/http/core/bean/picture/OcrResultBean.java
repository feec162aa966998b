package cn.misatix.data.http.core.bean.picture;

import java.util.Collections;
import java.util.List;

/**
 * Answer of the text recognition service (Baidu's general_basic shape): one entry per line, or
 * error_code and error_msg.
 */
public class OcrResultBean {

    private long log_id;
    private List<Words> words_result;
    private int error_code;
    private String error_msg;

    public List<Words> getWords_result() {
        return words_result == null ? Collections.emptyList() : words_result;
    }

    public int getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public static class Words {
        private String words;

        public String getWords() {
            return words;
        }
    }
}
