package cn.misatix.data.http.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date labels.
 */
public class DateUtil {

    /** A time in ms as "yyyy-MM-dd" (a picked day). */
    public static String switchFomatTime3(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
