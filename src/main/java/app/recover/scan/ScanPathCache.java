/*
 * Reads and writes one private SharedPreferences file through untyped get and put helpers that
 * dispatch on the value's runtime type. cacheChildPaths moves wildcard entries out of the bean's
 * img path lists, saves their tails as JSON, and edits the bean's lists in place. getWxChildPaths
 * and getQqChildPaths parse those tails back with Gson. No method here writes DATA_KEY;
 * getScanFilePathBean only reads it.
 */
package app.recover.scan;

import android.content.Context;
import android.content.SharedPreferences;

import cn.misatix.data.http.core.HttpCoreBaseLibInitializer;
import cn.misatix.data.http.core.bean.other.ScanFilePathBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：扫描文件路径配置表
 */

public class ScanPathCache {

    public static final String PREFS_NAME = "sp_scan_file_path_name";

    public static final String DATA_KEY = "scan_file_path_data";
    public static final String WX_CHILD_PATH_KEY = "scan_wx_child_path";
    public static final String QQ_CHILD_PATH_KEY = "scan_qq_child_path";

    /**
     * The type of def picks the getter, so def must be a non-null Boolean, Integer, Float, Long or
     * String. Any other type, or null, returns null without a lookup. A stored value whose type
     * differs from def's makes the typed getter throw ClassCastException.
     */
    public static Object getPref(String name, Object def) {
        SharedPreferences sharedPref = HttpCoreBaseLibInitializer.getInstance().
                getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (def instanceof Boolean) {
            return sharedPref.getBoolean(name, (Boolean) def);
        } else if (def instanceof Integer) {
            return sharedPref.getInt(name, (Integer) def);
        } else if (def instanceof Float) {
            return sharedPref.getFloat(name, (Float) def);
        } else if (def instanceof Long) {
            return sharedPref.getLong(name, (Long) def);
        } else if (def instanceof String) {
            return sharedPref.getString(name, (String) def);
        }
        return null;
    }

    public static ScanFilePathBean getScanFilePathBean() {
        // The String default routes getPref to getString, which keeps the cast valid.
        String scanFilePathData = (String) getPref(DATA_KEY, "");
        Gson gson = new Gson();
        return gson.fromJson(scanFilePathData, ScanFilePathBean.class);
    }

    /**
     * Parses the JSON that cacheChildPaths stores. The anonymous TypeToken keeps the
     * ArrayList<String> element type for Gson.
     */
    public static List<String> getQqChildPaths() {
        String data = (String) getPref(QQ_CHILD_PATH_KEY, "");
        Gson gson = new Gson();
        return gson.fromJson(data, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    public static List<String> getWxChildPaths() {
        String data = (String) getPref(WX_CHILD_PATH_KEY, "");
        Gson gson = new Gson();
        return gson.fromJson(data, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    public static void cacheChildPaths(ScanFilePathBean dataBean) {
        List<String> wxList = dataBean.getImg().getScan_wx();
        List<String> qqList = dataBean.getImg().getScan_qq();
        List<String> wxChild = new ArrayList<>();
        List<String> qqChild = new ArrayList<>();
        // Matches are removed only after the loops, because removing from a list while a for-each
        // iterates over it can throw ConcurrentModificationException.
        List<String> removeWxList = new ArrayList<>();
        List<String> removeQqList = new ArrayList<>();

        // 含 "/*/" 通配符的路径：保存通配符之后的子路径，并在列表中以应用数据目录代替
        for (String path : wxList) {
            if (path.contains("com.tencent.mm") && path.contains("/*/")) {
                int index = path.indexOf("/*/");
                wxChild.add(path.substring(index + 2));
                removeWxList.add(path);
            }
        }

        for (String path : qqList) {
            if (path.contains("com.tencent.mobileqq") && path.contains("/*/")) {
                int index = path.indexOf("/*/");
                qqChild.add(path.substring(index + 2));
                removeQqList.add(path);
            }
        }
        // Both keys are overwritten on each call, with "[]" when nothing matched, so tails from an
        // earlier call are dropped.
        putPref(WX_CHILD_PATH_KEY, new Gson().toJson(wxChild));
        putPref(QQ_CHILD_PATH_KEY, new Gson().toJson(qqChild));

        // The bean itself is not saved here. The directory is appended even when nothing was
        // removed, and a second call on the same bean appends it again.
        dataBean.getImg().getScan_wx().removeAll(removeWxList);
        dataBean.getImg().getScan_wx().add("/storage/emulated/0/Android/data/com.tencent.mm");
        dataBean.getImg().getScan_qq().removeAll(removeQqList);
        dataBean.getImg().getScan_qq().add("/storage/emulated/0/Android/data/com.tencent.mobileqq");
    }

    /**
     * A value of another type, or null, writes nothing, yet apply() still runs. apply() saves to
     * disk asynchronously, but reads in this process see the value at once.
     */
    public static void putPref(String key, Object value) {
        SharedPreferences sharedPref = HttpCoreBaseLibInitializer.getInstance().
                getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }
}
