package cn.misatix.data.recover.core.mvp.reccover.photo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.misatix.data.http.core.utils.sp.SPUserUitl;

/**
 * Files the photo tests put into the Robolectric file system, and the user states they run as.
 */
final class PhotoFiles {

    static final byte[] JPEG_HEAD = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0};
    static final byte[] PNG_HEAD = {(byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A, 0, 0, 0, 13};

    private PhotoFiles() {
    }

    static File root() {
        return Environment.getExternalStorageDirectory();
    }

    /** A JPEG-looking file of the given total size. */
    static byte[] jpeg(int size) {
        byte[] data = new byte[size];
        System.arraycopy(JPEG_HEAD, 0, data, 0, JPEG_HEAD.length);
        for (int i = JPEG_HEAD.length; i < size - 2; i++) {
            data[i] = (byte) (i % 97 + 1);
        }
        data[size - 2] = (byte) 0xFF;
        data[size - 1] = (byte) 0xD9;
        return data;
    }

    static File write(String relative, byte[] data, long lastModified) throws IOException {
        File file = new File(root(), relative);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        file.setLastModified(lastModified);
        return file;
    }

    /** A thumbnail cache holding the given JPEGs one after another, with filler between. */
    static File thumbCache(String relative, byte[]... jpegs) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] jpeg : jpegs) {
            out.write(new byte[]{1, 2, 3, 4, 5});
            out.write(jpeg);
        }
        out.write(new byte[]{9, 9, 9});
        return write(relative, out.toByteArray(), System.currentTimeMillis() - 60_000);
    }

    /** Empties the output folder (it outlives a test's file system). */
    static void clearOutput() {
        File[] files = new File(app.storage.AppPaths.outputDir).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    static void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    static void logIn() {
        SPUserUitl.set("token", "test-token");
        SPUserUitl.set("user_id", "1001");
    }

    /** VIP until an hour from now (the backend stores the end in seconds). */
    static void makeVip() {
        SPUserUitl.set("vip_end_time", System.currentTimeMillis() / 1000 + 3600);
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds; 10 s at most. */
    static void waitFor(BooleanSupplier condition) {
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
}
