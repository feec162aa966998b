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
        return startOfDay(date) + 24L * 60 * 60 * 1000 - 1;
    }
}
