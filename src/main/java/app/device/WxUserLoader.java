package app.device;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.misatix.data.chatrecoverlib.core.bean.WxUserBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Finds the WeChat accounts in an unpacked backup: each account is a folder
 * MicroMsg/&lt;account&gt;/ holding its database EnMicroMsg.db, anywhere below the folder given.
 */
public class WxUserLoader {

    public static final String DB_NAME = "EnMicroMsg.db";
    public static final String MICRO_MSG = "MicroMsg";
    private static final int MAX_DEPTH = 10;

    /**
     * The accounts below dir, each with the name, phone and WeChat id its database records. A
     * missing folder, or one without accounts, gives an empty list; a database that does not open
     * is left out.
     */
    public static List<WxUserBean> loadUsers(String dir) {
        List<WxUserBean> users = new ArrayList<>();
        if (dir == null) {
            return users;
        }
        List<File> databases = new ArrayList<>();
        find(new File(dir), 0, databases);
        Set<String> seen = new HashSet<>();
        for (File db : databases) {
            WxUserBean user = readUser(db);
            if (user != null && seen.add(db.getAbsolutePath())) {
                users.add(user);
            }
        }
        return users;
    }

    private static void find(File dir, int depth, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null || depth > MAX_DEPTH) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                find(child, depth + 1, out);
            } else if (child.getName().equals(DB_NAME) && child.getParentFile().getParentFile() != null
                    && child.getParentFile().getParentFile().getName().equals(MICRO_MSG)) {
                out.add(child);
            }
        }
    }

    /**
     * Reads the account's own rows of the userinfo table (see ImmersiveHelper); null when the
     * database does not open or has no such table.
     */
    static WxUserBean readUser(File db) {
        SQLiteDatabase database = null;
        try {
            database = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            WxUserBean user = new WxUserBean();
            user.setDbPath(db.getPath());
            user.setAccountDir(db.getParent());
            try (Cursor cursor = database.rawQuery("SELECT id, value FROM userinfo", null)) {
                while (cursor.moveToNext()) {
                    String value = cursor.getString(1);
                    switch (cursor.getInt(0)) {
                        case ImmersiveHelper.USERINFO_WXID:
                            user.setWxid(value);
                            break;
                        case ImmersiveHelper.USERINFO_NICKNAME:
                            user.setName(value);
                            break;
                        case ImmersiveHelper.USERINFO_PHONE:
                            user.setPhone(value);
                            break;
                        case ImmersiveHelper.USERINFO_HEAD_URL:
                            user.setHead_url(value);
                            break;
                        default:
                            break;
                    }
                }
            }
            return user;
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }
}
