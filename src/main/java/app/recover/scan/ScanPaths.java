package app.recover.scan;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import app.context.AppContext;

/**
 * Names for recovered copies and the folder for temporary share copies.
 */
public class ScanPaths {

    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    /** "Recover_20240102_030405_7": the time of the call plus a counter, so names never repeat. */
    public static String newFileName() {
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return "Recover_" + time + "_" + SEQUENCE.incrementAndGet();
    }

    /** newFileName() as a JPEG: pictures cut out of cache files are JPEGs. */
    public static String newCacheFileName() {
        return newFileName() + ".jpg";
    }

    /** The app's cache folder for share copies, with its trailing slash. */
    public static String getCacheDirectory() {
        return AppContext.getContext().getCacheDir().getAbsolutePath() + "/share/";
    }
}
