package cn.misatix.data.http.core.utils;

import cn.misatix.data.http.core.utils.sp.SPUserAccountNumUtil;

/**
 * The review-mode recovery counter: how many recoveries were made while the store review mode
 * was on.
 */
public class SimplifyAccountNumUtil {

    public static void recordRecoverFreeNumOfCheckMode() {
        SPUserAccountNumUtil.set("recover_free_num_check_mode", getRecoverFreeNum() + 1);
    }

    public static int getRecoverFreeNum() {
        return (int) SPUserAccountNumUtil.get("recover_free_num_check_mode", 0);
    }
}
