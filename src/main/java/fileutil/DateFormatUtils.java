package fileutil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date labels of the lists.
 */
public class DateFormatUtils {

    /** The title of a day's group: "yyyy-MM-dd" of the given time (ms), in the phone's zone. */
    public static String formatDateTitle(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
