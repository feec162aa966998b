package picutil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names for saved pictures.
 */
public class FileNameUtil {

    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    /**
     * A new PNG file name from the time, e.g. "IMG_20240102_130405_1.png"; two calls never give
     * the same name.
     */
    public static String createPicName() {
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return "IMG_" + time + "_" + SEQUENCE.incrementAndGet() + ".png";
    }
}
