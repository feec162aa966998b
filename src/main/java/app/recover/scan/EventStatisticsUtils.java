package app.recover.scan;

import android.app.Activity;
import android.content.Intent;

import app.dialog2.PraiseDialog;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.tortavan.phone.recovery.ui.other.RecoverSuccessActivity;

/**
 * What follows a finished recovery or delete: the analytics event, the result page (which charges
 * the free counters: sourceType "recover_success_recover" the exported count,
 * "recover_success_delete_files" one delete) and, once per install, the rating prompt.
 */
public class EventStatisticsUtils {

    private static final EventStatisticsUtils INSTANCE = new EventStatisticsUtils();

    public static EventStatisticsUtils getInstance() {
        return INSTANCE;
    }

    /**
     * type is the kind of file the operation handled (1 photos, 2 videos, 3 documents, 4 audio,
     * 5 archives); every kind opens the result page. count is the number of files the operation
     * handled.
     */
    public void showSuccess(Activity activity, int type, String message, String sourceType, int count,
                            PraiseDialog praiseDialog) {
        ZldMobclickAgent.onEvent(activity, "Um_Event_OperateSucceeded", "Um_Key_Type", sourceType,
                "Um_Key_Quantity", String.valueOf(count), "Um_Key_UserID", SimplifyUtil.getUserId());
        Intent intent = new Intent(activity, RecoverSuccessActivity.class);
        intent.putExtra(RecoverSuccessActivity.KEY_MAIN_HINT, message);
        intent.putExtra(RecoverSuccessActivity.KEY_SOURCE_TYPE, sourceType);
        intent.putExtra(RecoverSuccessActivity.KEY_FILE_NUM, String.valueOf(count));
        activity.startActivity(intent);
        if (praiseDialog != null && !(boolean) SPCommonUtil.get("is_praise_offered", false)) {
            SPCommonUtil.set("is_praise_offered", true);
            praiseDialog.show();
        }
    }
}
