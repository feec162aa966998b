/*
 * Holds fixed values for the recovery features: Android package names of other apps, member type
 * codes with their display names, service type strings, web page addresses and the camera photo
 * folder path. Only the folder path is computed, and it is resolved once when the class is first
 * loaded.
 */
package app.constant;

import android.os.Environment;

import java.io.File;

public class RecoveryConstants {
    public static final String PKG_PICTURE_RECOVER_RESTORE = "com.zlj.picture.recover.restore.master";
    public static final String PKG_CLEARER = "cn.yunxiaozhi.data.recovery.clearer";
    public static final String PKG_ELF_RESTORE = "com.zlj.data.recover.restore.elf";

    /**
     * Member type codes are ints (2 and 3), while the service types below are strings, so compare
     * each one against a value of the same type.
     */
    public static final int GOLD_MEMBER_TYPE = 2;
    public static final int DIAMOND_MEMBER_TYPE = 3;
    public static final String SERVICE_TYPE_ONE = "1";
    public static final String SERVICE_TYPE_THREE = "3";
    /**
     * Display names for the gold and diamond member codes above; keep each name beside its code.
     */
    public static final String GOLD_MEMBER_NAME = "黄金会员";
    public static final String DIAMOND_MEMBER_NAME = "钻石会员";


    //H5 start

    public static final String SHARE_APP_URL = "http://app.example/index/share/shareApp";
    /**
     * Addresses of web pages, kept together between the H5 markers.
     */
    public static final String HELP_LIST_URL = "http://app.example/index/help/helpList";
    public static final String REGISTER_PROTOCOL_URL = "http://app.example/index/help/registerProtocol";
    public static final String PRIVACY_DETAIL_URL = "http://app.example/index/help/privacyDetail";
    //H5 end

    public static final String PKG_PHOTO_SCANNER_PRO = "cn.zhilianda.photo.scanner.pro";


    public static final String PKG_OCR_SCANNER = "cn.mashanghudong.ocr.scanner";
    public static final String PKG_SPIRIT_SCANNER = "cn.yunzhimi.picture.scanner.spirit";
    public static final String PKG_MASTER_SCANNER = "cn.tortavan.picture.scanner.master";
    public static final String PKG_PICTURE_REPAIR = "cn.tortavan.picture.recover.repair";
    public static final String EMPTY_STRING_1 = "";
    public static final String PKG_PICTURE_RECOVERY = "cn.mashanghudong.picture.recovery";
    public static final String PKG_IMAGE_MANAGEMENT = "cn.mashanghudong.image.management.rec";
    public static final String EMPTY_STRING_2 = "";
    public static final String EMPTY_STRING_3 = "";
    public static final String PKG_DATA_RECOVERY = "cn.zhilianda.data.recovery";
    public static final String PKG_RECOVERY_MASTER = "cn.mashanghudong.recovery.master";
    public static final String PKG_TOPSPEED_RECOVERY = "cn.yunzhimi.topspeed.recovery";
    public static final String PKG_PHONE_RECOVERY = "cn.tortavan.phone.recovery";
    public static final String PKG_DISKDIGGER = "cn.yunxiaozhi.photo.recovery.restore.diskdigger";

    /**
     * Ends in a separator, so a file name can be appended directly. The path is the external
     * storage root followed by DCIM/Camera/.
     */
    public static final String CAMERA_DIR = Environment.getExternalStorageDirectory() + File.separator
            + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
}
