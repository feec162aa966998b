package cn.misatix.data.http.core.bean.other;

/**
 * How many free recoveries the backend allows before VIP is needed.
 */
public class ScanFreeUseNumBean {
}
