package cn.misatix.data.http.core.bean.main;

/**
 * One period of the day with its own ad settings, as the backend's ad configuration lists them.
 */
public class GetAdTimePeriodConfigBean {
}
