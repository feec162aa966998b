package cn.misatix.data.http.core.bean.other;

import java.util.Map;

/**
 * How many free recoveries the backend allows before VIP is needed: free_nums in general, and
 * nums by file type ("img", "video", "audio", "doc", "zip") and source ("scan_wx", "scan_all"...)
 * where a list allows another number.
 */
public class ScanFreeUseNumBean {

    private Integer free_nums;
    private Map<String, Map<String, Integer>> nums;

    public Integer getFree_nums() {
        return free_nums;
    }

    public Map<String, Map<String, Integer>> getNums() {
        return nums;
    }
}
