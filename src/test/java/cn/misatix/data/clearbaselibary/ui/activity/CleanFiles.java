package cn.misatix.data.clearbaselibary.ui.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.misatix.data.business.base.base.BaseActivity;

/**
 * Files the cleaning tests put into the Robolectric file system, and small steps they share.
 */
final class CleanFiles {

    private CleanFiles() {
    }

    /** A file of the given size under the folder (made when missing). */
    static File write(String folder, String relative, int size) throws IOException {
        File file = new File(folder, relative);
        file.getParentFile().mkdirs();
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            data[i] = (byte) (i % 89 + 1);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    /** A JPEG-looking picture of the given size under the folder. */
    static File jpeg(String folder, String relative, int size) throws IOException {
        File file = write(folder, relative, size);
        byte[] head = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0};
        try (java.io.RandomAccessFile raf = new java.io.RandomAccessFile(file, "rw")) {
            raf.write(head);
        }
        return file;
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds; 10 s at most. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idle(100);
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

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void click(BaseActivity<?> activity, int id) {
        activity.lastClickTime = 0;
        activity.findViewById(id).performClick();
    }

    /** The screen the tap on id started. */
    static Intent clickAndGetStarted(BaseActivity<?> activity, int id) {
        click(activity, id);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The view with the id in the list row at position (the list laid out first). */
    static View rowView(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder.itemView.findViewById(id);
    }
}
