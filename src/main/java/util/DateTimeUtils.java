package util;

import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers.
 */
public class DateTimeUtils {

    /**
     * The first millisecond of the day that holds the given date, in the phone's time zone.
     */
    public static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The last millisecond of the day that holds the given date, in the phone's time zone.
     */
    public static long endOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return startOfDay(calendar.getTime()) - 1;
    }

    /**
     * Whether the scan screens skip the automatic edge detection and start from the whole picture:
     * the configuration's "is_close_auto_scan" switch (off unless the configuration turns it on).
     */
    public static boolean checkTime() {
        return (boolean) cn.misatix.data.http.core.utils.sp.SPCommonUtil.get("is_close_auto_scan", false);
    }
}
