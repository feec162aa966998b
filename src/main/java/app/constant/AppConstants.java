package app.constant;

import com.qmuiteam.qmui.R;

import util.PathUtil;

public class AppConstants {
    public static final String APP_FOLDER_NAME="Image2TextCamera";
    public static final String IDC_TMP_FOLDER_NAME ="IdcTmp";
    public static final String OUT_PATH_KEY ="outPath";
    public static final String DOCUMENT_THUMB_NAME = "DocumentThumb";
    public static final String SIGNATURE_KEY ="signature";
    public static final String APP_LOGO_QRCODE_KEY ="appLogoQrcode";
    public static final String TMP_FOLDER_NAME="tmp";
    /**
     * These two carry a leading slash, so append them to a path that has no trailing separator.
     */
    public static final String ZIP_FOLDER ="/zip";
    public static final String SHARE_FOLDER ="/share";
    /**
     * The tmp/ folders are all nested under TMP_FOLDER_NAME.
     */
    public static final String TMP_IMG_FOLDER ="tmp/img";
    public static final String TMP_THUMB_FOLDER ="tmp/thum";
    public static final String TMP_OCR_FOLDER ="tmp/tmpOcr";
    public static final String TMP_FILTER_PIC_FOLDER ="tmp/filter_pic";
    //异常日志保存路径
    public static final String TMP_ERROR_LOG_FOLDER ="tmp/Error/Log";

    public static final int MAX_COUNT = 20;
    public static final int DIALOG_THEME_ID = R.style.QMUI_Dialog;

    /**
     * Built once at class load; the base path must end with a separator for the file to sit inside
     * it.
     */
    public static final String QRCODE_PATH = PathUtil.getBasePath() + "qrcode.png";

    /**
     * Where the user copies a computer backup of the phone (one folder per backup); the second is
     * the chat-recovery build's own folder. Both end in a separator.
     */
    public static final String BACKUP_DIR = android.os.Environment.getExternalStorageDirectory().getPath() + "/数据恢复/backup/";
    public static final String BACKUP_DIR_RECOVERY = android.os.Environment.getExternalStorageDirectory().getPath() + "/聊天恢复/backup/";

    /**
     * Upload purpose of the ID photo result screen: the photos are being saved (bought).
     */
    public static final int TYPE_UPLOAD_SAVE = 1;
}
