package service;

import android.app.Activity;
import android.text.TextUtils;

import com.zld.inlandlib.ui.CommonWebviewActivity;

import android.content.Intent;

import app.util.ToastUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

/**
 * Customer service: the pages where it is offered ("service_scenes", scene numbers joined by
 * commas) and its web page ("service_url"), both from the configuration.
 */
public class ServiceUtil {

    public static boolean isEnabled(String scene) {
        String scenes = (String) SPCommonUtil.get("service_scenes", "");
        for (String item : scenes.split(",")) {
            if (item.trim().equals(scene)) {
                return !TextUtils.isEmpty((String) SPCommonUtil.get("service_url", ""));
            }
        }
        return false;
    }

    public static void openService(Activity activity) {
        String url = (String) SPCommonUtil.get("service_url", "");
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show("客服暂不可用");
            return;
        }
        Intent intent = new Intent(activity, CommonWebviewActivity.class);
        intent.putExtras(CommonWebviewActivity.setParms(url, "在线客服"));
        activity.startActivity(intent);
    }
}
