package cn.misatix.data.recover.core.recover.util;

import java.util.Locale;

/**
 * Picture formats the scan knows, by file suffix and by the bytes a file of that format starts with.
 */
public enum ImageSuffix {
    JPG("jpg", ".jpg"),
    PNG("png", ".png"),
    GIF("gif", ".gif"),
    BMP("bmp", ".bmp"),
    WEBP("webp", ".webp"),
    UNKNOWN("", ".jpg");

    private final String suffix;
    private final String fileSuffix;

    ImageSuffix(String suffix, String fileSuffix) {
        this.suffix = suffix;
        this.fileSuffix = fileSuffix;
    }

    /** The label shown on a cell: "jpg", or "" when unknown. */
    public String getSuffix() {
        return suffix;
    }

    /** The suffix a recovered copy gets, with its dot; an unknown picture is saved as ".jpg". */
    public String getFileSuffix() {
        return fileSuffix;
    }

    /** By the name's suffix (case ignored; "jpeg" is JPG); UNKNOWN for anything else. */
    public static ImageSuffix fromName(String name) {
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return UNKNOWN;
        }
        String ext = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        if (ext.equals("jpeg")) {
            return JPG;
        }
        for (ImageSuffix s : values()) {
            if (s != UNKNOWN && s.suffix.equals(ext)) {
                return s;
            }
        }
        return UNKNOWN;
    }

    /** By the first bytes of the content (at least 12 for WEBP); UNKNOWN when no format matches. */
    public static ImageSuffix fromHeader(byte[] b, int len) {
        if (len >= 3 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8 && (b[2] & 0xff) == 0xFF) {
            return JPG;
        }
        if (len >= 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G'
                && b[4] == 0x0D && b[5] == 0x0A && b[6] == 0x1A && b[7] == 0x0A) {
            return PNG;
        }
        if (len >= 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' && b[3] == '8'
                && (b[4] == '7' || b[4] == '9') && b[5] == 'a') {
            return GIF;
        }
        if (len >= 2 && b[0] == 'B' && b[1] == 'M') {
            return BMP;
        }
        if (len >= 12 && b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F'
                && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') {
            return WEBP;
        }
        return UNKNOWN;
    }
}
