package cn.misatix.data.chatrecoverlib;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.blankj.utilcode.util.RomUtils;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Writes a WeChat account database in the format the app reads (see ImmersiveHelper) and packs it
 * the way the phone backups hold it: a Xiaomi .bak (7-zip), a Huawei decrypted tar, or a computer
 * backup whose tars are encrypted with a password and described by info.xml.
 */
public final class WxBackupFixture {

    public static final String SELF = "wxid_self";
    public static final String FRIEND = "wxid_li";
    public static final String DELETED = "wxid_han";
    public static final String ROOM = "123@chatroom";
    public static final long T0 = 1_700_000_000_000L;

    private WxBackupFixture() {
    }

    /** MicroMsg/acct1/EnMicroMsg.db under root, with one account, its contacts, chats and a group. */
    public static File writeAccount(File root) {
        File dir = new File(root, "MicroMsg/acct1");
        dir.mkdirs();
        File db = new File(dir, "EnMicroMsg.db");
        db.delete();
        SQLiteDatabase d = SQLiteDatabase.openOrCreateDatabase(db, null);
        d.execSQL("CREATE TABLE userinfo(id INTEGER PRIMARY KEY, value TEXT)");
        d.execSQL("CREATE TABLE rcontact(username TEXT PRIMARY KEY, alias TEXT, conRemark TEXT, nickname TEXT, type INTEGER, phone TEXT, headurl TEXT)");
        d.execSQL("CREATE TABLE message(msgId INTEGER PRIMARY KEY, type INTEGER, isSend INTEGER, createTime INTEGER, talker TEXT, content TEXT, imgPath TEXT)");
        d.execSQL("CREATE TABLE chatroom(chatroomname TEXT PRIMARY KEY, memberlist TEXT, displayname TEXT)");
        d.execSQL("INSERT INTO userinfo VALUES (2, '" + SELF + "'), (4, '小明'), (6, '13800000000')");
        contact(d, SELF, "xiaoming", "", "小明", 1, "13800000000");
        contact(d, FRIEND, "lilei88", "老李", "李雷", 1, "13900000001");
        contact(d, "wxid_zhang", "", "", "张三", 1, "");
        contact(d, DELETED, "", "", "韩梅梅", 2, "13900000002");
        contact(d, ROOM, "", "", "同学群", 1, "");
        contact(d, "gh_news", "", "", "新闻", 1, "");
        d.execSQL("INSERT INTO chatroom VALUES ('" + ROOM + "', '" + SELF + ";" + FRIEND + ";" + DELETED + "', '小明、李雷、韩梅梅')");
        message(d, 1, 1, 0, T0, FRIEND, "你好", null);
        message(d, 2, 1, 1, T0 + 60_000, FRIEND, "你好呀，好久不见", null);
        message(d, 3, 3, 0, T0 + 120_000, FRIEND, "", "THUMBNAIL_DIRPATH://th_abcd1234");
        message(d, 4, 34, 0, T0 + 180_000, FRIEND, "", null);
        message(d, 5, 10000, 0, T0 + 240_000, FRIEND, "你已添加了李雷，现在可以开始聊天了。", null);
        message(d, 6, 1, 0, T0 + 300_000, FRIEND, "晚上一起吃饭", null);
        message(d, 7, 1, 0, T0 + 30_000, DELETED, "再见", null);
        message(d, 8, 1, 0, T0 + 600_000, ROOM, FRIEND + ":\n大家好", null);
        message(d, 9, 1, 1, T0 + 660_000, ROOM, "欢迎", null);
        d.close();
        return db;
    }

    private static void contact(SQLiteDatabase d, String user, String alias, String remark, String nick, int type, String phone) {
        ContentValues v = new ContentValues();
        v.put("username", user);
        v.put("alias", alias);
        v.put("conRemark", remark);
        v.put("nickname", nick);
        v.put("type", type);
        v.put("phone", phone);
        v.put("headurl", "");
        d.insert("rcontact", null, v);
    }

    private static void message(SQLiteDatabase d, long id, int type, int isSend, long time, String talker, String content, String img) {
        ContentValues v = new ContentValues();
        v.put("msgId", id);
        v.put("type", type);
        v.put("isSend", isSend);
        v.put("createTime", time);
        v.put("talker", talker);
        v.put("content", content);
        v.put("imgPath", img);
        d.insert("message", null, v);
    }

    /** A tar of everything under dir, entry names relative to dir. */
    public static void tar(File dir, File tarFile) throws IOException {
        try (TarArchiveOutputStream out = new TarArchiveOutputStream(new FileOutputStream(tarFile))) {
            out.setLongFileMode(TarArchiveOutputStream.LONGFILE_POSIX);
            for (File f : files(dir)) {
                String name = dir.toPath().relativize(f.toPath()).toString();
                TarArchiveEntry entry = new TarArchiveEntry(f, name);
                out.putArchiveEntry(entry);
                Files.copy(f.toPath(), out);
                out.closeArchiveEntry();
            }
        }
    }

    /** A 7-zip archive of everything under dir. */
    public static void sevenZip(File dir, File archive) throws IOException {
        try (SevenZOutputFile out = new SevenZOutputFile(archive)) {
            for (File f : files(dir)) {
                SevenZArchiveEntry entry = out.createArchiveEntry(f, dir.toPath().relativize(f.toPath()).toString());
                out.putArchiveEntry(entry);
                out.write(Files.readAllBytes(f.toPath()));
                out.closeArchiveEntry();
            }
        }
    }

    private static List<File> files(File dir) {
        List<File> out = new ArrayList<>();
        File[] children = dir.listFiles();
        if (children != null) {
            for (File c : children) {
                if (c.isDirectory()) {
                    out.addAll(files(c));
                } else {
                    out.add(c);
                }
            }
        }
        return out;
    }

    /**
     * A computer backup in backupFolder: com.tencent.mm_appDataTar/ holding the account's tar
     * encrypted with the password, and info.xml beside it.
     */
    public static void writeEncryptedBackup(File backupFolder, File scratch, String password) throws Exception {
        File plain = new File(scratch, "plain");
        writeAccount(plain);
        File tar = new File(scratch, "com.tencent.mm.tar");
        tar(plain, tar);
        byte[] salt = new byte[16];
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(salt);
        new SecureRandom().nextBytes(iv);
        int iterations = 1000;
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(new PBEKeySpec(password.toCharArray(), salt, iterations, 256)).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        File data = new File(backupFolder, "com.tencent.mm_appDataTar");
        data.mkdirs();
        Files.write(new File(data, "com.tencent.mm.tar").toPath(), cipher.doFinal(Files.readAllBytes(tar.toPath())));
        String info = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<backup><encryption kdf=\"PBKDF2WithHmacSHA256\" iterations=\""
                + iterations + "\" salt=\"" + hex(salt) + "\" iv=\"" + hex(iv) + "\" check=\""
                + hex(MessageDigest.getInstance("SHA-256").digest(key)) + "\"/></backup>\n";
        Files.write(new File(backupFolder, "info.xml").toPath(), info.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            s.append(String.format("%02x", b));
        }
        return s.toString();
    }

    /** The phone's brand as RomUtils reads it ("HUAWEI", "Xiaomi", "Google"). */
    public static void setBrand(String brand) {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", brand);
        ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        ReflectionHelpers.setStaticField(RomUtils.class, "bean", null);
    }
}
