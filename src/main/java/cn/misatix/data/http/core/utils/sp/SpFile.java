package cn.misatix.data.http.core.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import cn.misatix.data.http.core.HttpCoreBaseLibInitializer;

/**
 * Reads and writes one preferences file. The type of the default (or of the value) picks the
 * typed getter (or setter); other types read as the default and write nothing.
 */
class SpFile {

    static Object get(String fileName, String key, Object def) {
        SharedPreferences sp = prefs(fileName);
        if (def instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Integer) {
            return sp.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            return sp.getLong(key, (Long) def);
        } else if (def instanceof Float) {
            return sp.getFloat(key, (Float) def);
        } else if (def instanceof String) {
            return sp.getString(key, (String) def);
        }
        return def;
    }

    static void set(String fileName, String key, Object value) {
        SharedPreferences.Editor editor = prefs(fileName).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    private static SharedPreferences prefs(String fileName) {
        return HttpCoreBaseLibInitializer.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    static void clear(String fileName) {
        prefs(fileName).edit().clear().apply();
    }
}
