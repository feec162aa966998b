package cn.misatix.data.http.core.bean.my;

/**
 * One piece of feedback the user sent.
 */
public class UserFeedbackListBean {

    private String content;
    private String relation;

    public String getContent() {
        return content;
    }

    public String getRelation() {
        return relation;
    }

    // When it was sent, in seconds.
    private long create_time;

    public long getCreate_time() {
        return create_time;
    }
}
