package recoverutil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Timestamps for default file names.
 */
public class TimeNameUtils {

    /** "20240102_030405" for the given time. */
    public static String formatTimestamp(long time) {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(time));
    }
}
