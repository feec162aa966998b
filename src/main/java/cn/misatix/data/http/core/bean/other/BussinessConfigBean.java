package cn.misatix.data.http.core.bean.other;

/**
 * Business settings asked for by key; each key answers in the field of the same name.
 */
public class BussinessConfigBean {

    private String chat_record_middle_page;

    public String getChat_record_middle_page() {
        return chat_record_middle_page;
    }
}
