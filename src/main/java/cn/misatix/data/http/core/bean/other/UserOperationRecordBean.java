package cn.misatix.data.http.core.bean.other;

/**
 * One line of the purchase marquee on the home screen.
 */
public class UserOperationRecordBean {

}
