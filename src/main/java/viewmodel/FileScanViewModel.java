package viewmodel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.recover.core.recover.dao.ImageScanDataDao;
import cn.misatix.data.recover.core.recover.entity.ImageScan;

/**
 * The scan of the video, audio, document and archive lists: startScan walks the scan paths on a
 * background thread (the app's output folder left out) and keeps the files whose suffix is one of
 * the formats (lower case, without dot) and that are at least the minimum size. Results reach the
 * main thread as ImageScan events on getScanState() (START_SCAN, CHANGE with the folders walked,
 * END_SCAN (300 ms after the last batch) or STOP, CHECK after a selection change); the result list
 * is changed on the main thread only.
 */
public class FileScanViewModel extends ViewModel {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final MutableLiveData<ImageScan> scanState = new MutableLiveData<>();
    private final List<FileSelectBean> fileList = new ArrayList<>();
    private final List<String> scanPaths = new ArrayList<>();
    private final Set<String> formats = new HashSet<>();
    private String scanType = "";
    private int childType;
    private long minFileSize;
    private volatile AtomicBoolean cancelled = new AtomicBoolean();
    private volatile Thread scanThread;
    private volatile boolean scanning;
    private boolean finished;
    private boolean resultShown;
    private int scannedFolders;

    public LiveData<ImageScan> getScanState() {
        return scanState;
    }

    /** Which kind of list asked ("video", "audio", "doc", "zip") and its source page. */
    public void setScanType(String type, int childType) {
        this.scanType = type;
        this.childType = childType;
    }

    public String getScanType() {
        return scanType;
    }

    public int getChildType() {
        return childType;
    }

    /**
     * The suffixes to keep, e.g. "mp4", "amr" (case ignored). Changed while a scan runs, the scan
     * starts again with them (the document list narrows its formats right after its scan starts).
     */
    public void setFormats(List<String> list) {
        Set<String> before = new HashSet<>(formats);
        formats.clear();
        if (list != null) {
            for (String format : list) {
                formats.add(format.toLowerCase(Locale.ROOT).replace(".", "").trim());
            }
        }
        if (scanning && !before.equals(formats)) {
            startScan();
        }
    }

    public void setMinFileSize(long minFileSize) {
        this.minFileSize = minFileSize;
    }

    public void setScanPaths(List<String> paths) {
        scanPaths.clear();
        if (paths != null) {
            scanPaths.addAll(paths);
        }
    }

    public void init() {
        clearData();
        finished = false;
    }

    /** The files found; the screens show this list. */
    public List<FileSelectBean> getFileList() {
        return fileList;
    }

    public void clearData() {
        fileList.clear();
        scannedFolders = 0;
    }

    public boolean isScanning() {
        return scanning;
    }

    /** The last scan reached its end or was stopped. */
    public boolean isFinished() {
        return finished;
    }

    /** Starts a new walk; a running one is stopped first. Main thread only. */
    public void startScan() {
        cancelled.set(true);
        AtomicBoolean cancel = new AtomicBoolean();
        cancelled = cancel;
        clearData();
        finished = false;
        resultShown = false;
        scanning = true;
        scanState.setValue(new ImageScan(ImageScan.ImageScanState.START_SCAN, 0));
        List<String> roots = new ArrayList<>(scanPaths);
        Set<String> wanted = new HashSet<>(formats);
        long minSize = minFileSize;
        Thread thread = new Thread(() -> walk(roots, wanted, minSize, cancel), "file-scan");
        scanThread = thread;
        thread.start();
    }

    /** Stops a running scan (STOP follows); nothing when none runs. */
    public void stopScan() {
        if (!scanning) {
            return;
        }
        scanning = false;
        finished = true;
        cancelled.set(true);
        scanState.setValue(new ImageScan(ImageScan.ImageScanState.STOP, scannedFolders));
    }

    /** Whether the screen should show the scan result now; true once per scan. */
    public boolean shouldShowResult() {
        if (resultShown) {
            return false;
        }
        resultShown = true;
        return true;
    }

    public void selectAll() {
        setAllSelected(true);
    }

    public void unselectAll() {
        setAllSelected(false);
    }

    private void setAllSelected(boolean selected) {
        for (FileSelectBean bean : fileList) {
            if (bean != null) {
                bean.setSelected(selected);
            }
        }
        scanState.setValue(new ImageScan(ImageScan.ImageScanState.CHECK, scannedFolders));
    }

    public void release() {
        cancelled.set(true);
        scanning = false;
    }

    @Override
    protected void onCleared() {
        release();
    }

    /** Waits up to timeoutMs for the scan thread to end; true when it has. */
    public boolean awaitScan(long timeoutMs) throws InterruptedException {
        Thread thread = scanThread;
        if (thread != null) {
            thread.join(timeoutMs);
            return !thread.isAlive();
        }
        return true;
    }

    private void walk(List<String> roots, Set<String> wanted, long minSize, AtomicBoolean cancel) {
        Set<String> visited = new HashSet<>();
        Deque<File> queue = new ArrayDeque<>();
        for (String root : roots) {
            File dir = new File(root);
            if (dir.isDirectory()) {
                queue.add(dir);
            }
        }
        List<FileSelectBean> batch = new ArrayList<>();
        long lastPost = System.currentTimeMillis();
        int folders = 0;
        while (!queue.isEmpty() && !cancel.get()) {
            File dir = queue.poll();
            if (!visited.add(canonical(dir)) || dir.getName().equalsIgnoreCase(ImageScanDataDao.EXCLUDED_DIR_NAME)) {
                continue;
            }
            folders++;
            File[] children = dir.listFiles();
            if (children == null) {
                continue;
            }
            Arrays.sort(children);
            for (File child : children) {
                if (child.isDirectory()) {
                    queue.add(child);
                } else if (matches(child, wanted, minSize)) {
                    FileSelectBean bean = new FileSelectBean();
                    bean.setFile(child);
                    batch.add(bean);
                }
            }
            long now = System.currentTimeMillis();
            if (!batch.isEmpty() && (now - lastPost > 100 || batch.size() >= 50)) {
                post(batch, folders, cancel);
                batch = new ArrayList<>();
                lastPost = now;
            }
        }
        post(batch, folders, cancel);
        int total = folders;
        // The lists show a batch 200 ms after its CHANGE; END_SCAN waits a little longer so the
        // counts they take from their adapters at the end include the last batch.
        main.postDelayed(() -> {
            if (cancel.get() || cancel != cancelled) {
                return;
            }
            scanning = false;
            finished = true;
            scannedFolders = total;
            scanState.setValue(new ImageScan(ImageScan.ImageScanState.END_SCAN, total));
        }, END_DELAY_MS);
    }

    /** How long END_SCAN follows the last batch. */
    private static final long END_DELAY_MS = 300;

    private static boolean matches(File file, Set<String> wanted, long minSize) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        int dot = name.lastIndexOf('.');
        if (dot < 0 || !wanted.contains(name.substring(dot + 1))) {
            return false;
        }
        return file.length() >= minSize;
    }

    private void post(List<FileSelectBean> found, int folders, AtomicBoolean cancel) {
        main.post(() -> {
            if (cancel.get() || cancel != cancelled) {
                return;
            }
            fileList.addAll(found);
            scannedFolders = folders;
            scanState.setValue(new ImageScan(ImageScan.ImageScanState.CHANGE, folders));
        });
    }

    private static String canonical(File dir) {
        try {
            return dir.getCanonicalPath();
        } catch (IOException e) {
            return dir.getAbsolutePath();
        }
    }

    /** Builds the view model; the context is not needed by the scan itself. */
    public static class FileScanViewModelFactory implements ViewModelProvider.Factory {

        public FileScanViewModelFactory(Context context) {
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new FileScanViewModel();
        }
    }

    private String childName = "";

    /**
     * The same with the source page named as the navigator names it ("clear_wx", "clear_all", ...);
     * the name is kept as given.
     */
    public void setScanType(String type, String childName) {
        this.scanType = type;
        this.childName = childName;
    }

    public String getChildName() {
        return childName;
    }
}
