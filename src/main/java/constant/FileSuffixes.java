package constant;

/**
 * The file suffixes (lower case, without the dot) each recovery list scans for when the configured
 * scan format is "全部".
 */
public class FileSuffixes {

    /** Videos: the preview plays mp4, 3gp and avi; the type filter names mp4, avi, flv, wmv and mov. */
    public static final String[] VIDEO_FORMATS = {
            "mp4", "3gp", "avi", "flv", "wmv", "mov", "mkv", "rmvb", "rm", "m4v", "mpg", "mpeg", "webm"
    };

    /** Audio: the type filter names mp3, wav, m4a, aac and amr. */
    public static final String[] AUDIO_SUFFIXES = {
            "mp3", "wav", "m4a", "aac", "amr", "flac", "ogg", "wma", "ape", "opus", "3ga", "mid"
    };

    /** Documents: the type filter names doc/docx, xls/xlsx, ppt/pptx, pdf and txt. */
    public static final String[] DOCUMENTS = {
            "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "wps", "rtf", "csv"
    };

    /**
     * Archives: the new list's type filter names zip, 7z, tar and rar, the old one also zipx, wim,
     * swm, xpi, jar, ods and odt.
     */
    public static final String[] ZIP_FORMATS = {
            "zip", "rar", "7z", "tar", "gz", "tgz", "bz2", "xz", "zipx", "wim", "swm", "xpi", "jar", "ods", "odt",
            "epub"
    };
}
