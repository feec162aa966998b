package cn.misatix.data.http.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the order screens show them.
 */
public class DateUtil {

    /**
     * Milliseconds since 1970 as "yyyy-MM-dd HH:mm" in the phone's time zone.
     */
    public static String switchFomatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /** A time in ms as "yyyy-MM-dd" (a picked day). */
    public static String switchFomatTime3(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
