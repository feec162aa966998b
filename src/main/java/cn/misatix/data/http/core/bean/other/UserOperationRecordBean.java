package cn.misatix.data.http.core.bean.other;

/**
 * One line of the purchase marquee on the home screen.
 */
public class UserOperationRecordBean {

    /** What another user did, ready to show ("用户138****0001 开通了年度会员"). */
    private String content;

    public String getContent() {
        return content;
    }
}
