package cn.misatix.data.http.core.bean.order;

/**
 * A ready-made comment text for the user to copy.
 */
public class GetCommentRandomBean {

    private String content;

    public String getContent() {
        return content;
    }
}
