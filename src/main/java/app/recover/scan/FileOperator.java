package app.recover.scan;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import app.file.FileOperationUtils;
import app.storage.AppPaths;

/**
 * Recovering a found file: copying it into the app's output folder. Each call reports through
 * the callback whether the copy exists.
 */
public class FileOperator {

    public interface Callback {
        void onResult(boolean success);
    }

    /** Copies the file into the output folder under its own name (a number added on a clash). */
    public static void recoverFile(Context context, File file, Callback callback) {
        callback.onResult(copyToOutput(file) != null);
    }

    /** Same as recoverFile. */
    public static void copyFile(Context context, File file, Callback callback) {
        callback.onResult(copyToOutput(file) != null);
    }

    /** Same as recoverFile. */
    public static void exportFile(Context context, File file, Callback callback) {
        callback.onResult(copyToOutput(file) != null);
    }

    /** Same as recoverFile. */
    public static void saveFile(Context context, File file, Callback callback) {
        callback.onResult(copyToOutput(file) != null);
    }

    /** Copies the file into the output folder, then deletes the original. */
    public static void moveFile(Context context, File file, Callback callback) {
        File copy = copyToOutput(file);
        callback.onResult(copy != null && file.delete());
    }

    /** The copy in the output folder, or null when the file is missing or could not be copied. */
    public static File copyToOutput(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        File target = uniqueTarget(new File(AppPaths.outputDir), file.getName());
        try {
            FileOperationUtils.copyFile(file, target);
            return target;
        } catch (IOException e) {
            return null;
        }
    }

    /** dir/name, or dir/"base(1).ext", "base(2).ext"... when taken. */
    public static File uniqueTarget(File dir, String name) {
        File target = new File(dir, name);
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; target.exists(); i++) {
            target = new File(dir, base + "(" + i + ")" + ext);
        }
        return target;
    }
}
