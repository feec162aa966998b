package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Turns date text into epoch milliseconds.
 */
public class DateParser {

    /**
     * Parses text such as "2024-03-05 23:59:59" with a pattern such as "yyyy-MM-dd HH:mm:ss", in
     * the phone's time zone. Text that does not fit the pattern gives 0.
     */
    public static long toMillis(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
