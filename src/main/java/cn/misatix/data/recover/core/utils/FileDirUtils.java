package cn.misatix.data.recover.core.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RecursiveTask;

/**
 * Counts the folders in a tree (the folder itself included), one fork per subfolder. The scans
 * report progress as folders walked, so this count is their total.
 */
public class FileDirUtils extends RecursiveTask<Long> {

    private final File dir;

    public FileDirUtils(File dir) {
        this.dir = dir;
    }

    @Override
    protected Long compute() {
        if (dir == null || !dir.isDirectory()) {
            return 0L;
        }
        File[] children = dir.listFiles();
        long count = 1;
        if (children == null) {
            return count;
        }
        List<FileDirUtils> forks = new ArrayList<>();
        for (File child : children) {
            if (child.isDirectory()) {
                FileDirUtils task = new FileDirUtils(child);
                task.fork();
                forks.add(task);
            }
        }
        for (FileDirUtils task : forks) {
            count += task.join();
        }
        return count;
    }
}
