package cn.misatix.data.recover.core.mvp.reccover;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.storage.AppPaths;
import cn.misatix.data.http.core.utils.sp.SPUserUitl;

/**
 * Files the video, audio, document and archive tests put into the Robolectric file system, and
 * the user states they run as.
 */
public final class RecoverFiles {

    public static final long DAY = 24L * 60 * 60 * 1000;

    private RecoverFiles() {
    }

    public static File root() {
        return Environment.getExternalStorageDirectory();
    }

    /** A file of the given size under the storage root, its bytes telling it apart. */
    public static File write(String relative, int size, long lastModified) throws IOException {
        File file = new File(root(), relative);
        file.getParentFile().mkdirs();
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            data[i] = (byte) (relative.hashCode() + i * 31);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        file.setLastModified(lastModified);
        return file;
    }

    /** The output folder's files (it outlives a test's file system, so tests empty it first). */
    public static File[] outputFiles() {
        File[] files = new File(AppPaths.outputDir).listFiles();
        return files == null ? new File[0] : files;
    }

    public static void clearOutput() {
        for (File file : outputFiles()) {
            file.delete();
        }
    }

    public static void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void logIn() {
        SPUserUitl.set("token", "test-token");
        SPUserUitl.set("user_id", "1001");
    }

    /** VIP until an hour from now (the backend stores the end in seconds). */
    public static void makeVip() {
        SPUserUitl.set("vip_end_time", System.currentTimeMillis() / 1000 + 3600);
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds; 10 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        fail("condition not met in time");
    }

    /** Lets delayed UI work (list refreshes 200 ms after a batch, the stop delay) run. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
