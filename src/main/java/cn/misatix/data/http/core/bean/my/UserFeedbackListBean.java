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
}
