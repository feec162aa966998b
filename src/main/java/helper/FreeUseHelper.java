package helper;

import java.util.Map;

import cn.misatix.data.http.core.bean.other.ScanFreeUseNumBean;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

/**
 * Stores the backend's free-recovery quota where scanconfig.FreeNumsConfig reads it:
 * "free_nums" and "free_nums_<type>_<source>".
 */
public class FreeUseHelper {

    public static void handle(ScanFreeUseNumBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.getFree_nums() != null) {
            SPCommonUtil.set("free_nums", bean.getFree_nums());
        }
        if (bean.getNums() == null) {
            return;
        }
        for (Map.Entry<String, Map<String, Integer>> type : bean.getNums().entrySet()) {
            for (Map.Entry<String, Integer> source : type.getValue().entrySet()) {
                SPCommonUtil.set("free_nums_" + type.getKey() + "_" + source.getKey(), source.getValue());
            }
        }
    }
}
