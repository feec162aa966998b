package constant;

/**
 * File suffixes (lower case, without the dot) the file scans keep, by kind.
 */
public class FileSuffixes {

    public static final String[] DOCUMENTS = {"doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "wps", "rtf"};

    public static final String[] AUDIO_SUFFIXES = {"mp3", "amr", "m4a", "wav", "aac", "flac", "ogg", "silk", "slk"};

    public static final String[] VIDEO_FORMATS = {"mp4", "3gp", "mov", "avi", "mkv", "flv", "wmv", "rmvb"};
}
