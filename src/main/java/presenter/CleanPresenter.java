package presenter;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import base.BasePresenter;
import contract.CleanContract;

/**
 * Deletes the files under the cache folders it is given (the folders themselves stay) on a
 * background thread, and tells the screen the bytes freed as it goes and when it is done.
 */
public class CleanPresenter extends BasePresenter<CleanContract.CleanCallback> {

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile Thread cleanThread;

    /** Cleans the folders; onSizeUpdated after each file deleted, then onCleanComplete. */
    public void cleanFiles(List<String> paths) {
        List<String> folders = paths == null ? new ArrayList<>() : new ArrayList<>(paths);
        Thread thread = new Thread(() -> {
            long[] freed = {0};
            for (String path : folders) {
                File[] children = new File(path).listFiles();
                if (children != null) {
                    for (File child : children) {
                        deleteTree(child, freed);
                    }
                }
            }
            main.post(() -> {
                if (view != null) {
                    view.onSizeUpdated(freed[0]);
                    view.onCleanComplete();
                }
            });
        }, "cache-clean");
        cleanThread = thread;
        thread.start();
    }

    private void deleteTree(File file, long[] freed) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteTree(child, freed);
                }
            }
            file.delete();
            return;
        }
        long size = file.length();
        if (file.delete()) {
            freed[0] += size;
            CleanContract.CleanCallback callback = view;
            if (callback != null) {
                callback.onSizeUpdated(freed[0]);
            }
        }
    }

    /** Waits up to timeoutMs for the cleaning thread to end; true when it has. */
    public boolean awaitClean(long timeoutMs) throws InterruptedException {
        Thread thread = cleanThread;
        if (thread != null) {
            thread.join(timeoutMs);
            return !thread.isAlive();
        }
        return true;
    }
}
