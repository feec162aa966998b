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
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import cn.misatix.data.recover.core.recover.dao.ImageScanDataDao;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.entity.ImageScan;
import cn.misatix.data.recover.core.recover.util.ImageSuffix;
import cn.misatix.data.recover.core.recover.util.ImageType;

/**
 * The photo scan. startScan walks the scan paths on a background thread, folder by folder
 * (hidden folders such as .thumbnails included; the app's own output folder left out), and
 * recognises pictures three ways: by suffix (jpg, jpeg, png, gif, bmp, webp); by their first bytes
 * when a file has no suffix or an unknown one (WeChat and QQ keep received pictures as such
 * files); and by cutting the JPEGs out of thumbnail cache files (".thumbdata*", "*.cache",
 * "imgcache*"), which become IMAGECACHE entries.
 * <p>
 * Results reach the main thread as ImageScan events on getScanState(): START_SCAN, CHANGE (new
 * images; progress = folders walked), END_SCAN or STOP, and CHECK after a selection change. The
 * image list is changed on the main thread only.
 */
public class ScanViewModel extends ViewModel {

    public static final Set<String> IMAGE_SUFFIXES = new HashSet<>(Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp"));

    /** Suffixes of files that are certainly not pictures, so their headers are not read. */
    private static final Set<String> OTHER_SUFFIXES = new HashSet<>(Arrays.asList(
            "mp4", "3gp", "mov", "avi", "mkv", "mp3", "amr", "aac", "wav", "m4a", "silk", "txt", "log", "xml",
            "json", "db", "apk", "zip", "rar", "7z", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "so",
            "dex", "html", "htm", "js", "css"));

    /** Cache files bigger than this are not cut up. */
    private static final long MAX_CACHE_FILE = 64L * 1024 * 1024;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final MutableLiveData<ImageScan> scanState = new MutableLiveData<>();
    private final List<ImageInfo> imageList = new ArrayList<>();
    private final List<String> scanPaths = new ArrayList<>();
    private int fileType;
    private volatile Thread scanThread;
    private volatile AtomicBoolean cancelled = new AtomicBoolean();
    private volatile boolean scanning;
    private int scannedFolders;
    private boolean resultShown;

    public ScanViewModel(Context context) {
        this.context = context;
    }

    public LiveData<ImageScan> getScanState() {
        return scanState;
    }

    /** Which scan page asked (the navigator's file type); kept for the filters. */
    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getFileType() {
        return fileType;
    }

    /** Ready for a first scan: nothing found, nothing running. */
    public void init() {
        resetScan();
    }

    public void setScanPaths(List<String> paths) {
        scanPaths.clear();
        if (paths != null) {
            scanPaths.addAll(paths);
        }
    }

    /** The images found; the screens show this list and may add to it. */
    public List<ImageInfo> getImageList() {
        return imageList;
    }

    /** Drops the images found so far. */
    public void resetScan() {
        imageList.clear();
        scannedFolders = 0;
    }

    public boolean isScanning() {
        return scanning;
    }

    /**
     * Starts a new walk of the scan paths; a running one is stopped first. Must be called on the
     * main thread.
     */
    public void startScan() {
        AtomicBoolean previous = cancelled;
        previous.set(true);
        AtomicBoolean cancel = new AtomicBoolean();
        cancelled = cancel;
        resetScan();
        resultShown = false;
        scanning = true;
        scanState.setValue(new ImageScan(ImageScan.ImageScanState.START_SCAN, 0));
        List<String> roots = new ArrayList<>(scanPaths);
        Thread thread = new Thread(() -> walk(roots, cancel), "photo-scan");
        scanThread = thread;
        thread.start();
    }

    /** Stops a running scan (STOP follows on the main thread); nothing when none runs. */
    public void stopScan() {
        if (!scanning) {
            return;
        }
        scanning = false;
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
        for (ImageInfo info : imageList) {
            if (info != null && info.getItemType() == ImageInfo.ITEM_IMAGE) {
                info.setSelect(selected);
            }
        }
        scanState.setValue(new ImageScan(ImageScan.ImageScanState.CHECK, scannedFolders));
    }

    /** Stops the scan for good; the screen is going away. */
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

    // ---- the walk, on the scan thread

    private void walk(List<String> roots, AtomicBoolean cancel) {
        Set<String> visited = new HashSet<>();
        Deque<File> queue = new ArrayDeque<>();
        for (String root : roots) {
            File dir = new File(root);
            if (dir.isDirectory()) {
                queue.add(dir);
            }
        }
        List<ImageInfo> batch = new ArrayList<>();
        long lastPost = System.currentTimeMillis();
        int folders = 0;
        while (!queue.isEmpty() && !cancel.get()) {
            File dir = queue.poll();
            String key = canonical(dir);
            if (!visited.add(key) || isExcluded(dir)) {
                continue;
            }
            folders++;
            File[] children = dir.listFiles();
            if (children == null) {
                continue;
            }
            Arrays.sort(children);
            for (File child : children) {
                if (cancel.get()) {
                    break;
                }
                if (child.isDirectory()) {
                    queue.add(child);
                } else if (pathFilter.isEmpty() || child.getAbsolutePath().contains(pathFilter)) {
                    recognise(child, batch);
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
        final int total = folders;
        main.post(() -> {
            if (cancel.get() || cancel != cancelled) {
                return;
            }
            scanning = false;
            scannedFolders = total;
            scanState.setValue(new ImageScan(ImageScan.ImageScanState.END_SCAN, total));
        });
    }

    private void post(List<ImageInfo> found, int folders, AtomicBoolean cancel) {
        main.post(() -> {
            if (cancel.get() || cancel != cancelled) {
                return;
            }
            imageList.addAll(found);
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

    private static boolean isExcluded(File dir) {
        return dir.getName().equalsIgnoreCase(ImageScanDataDao.EXCLUDED_DIR_NAME);
    }

    /** Adds what the file holds in pictures to found. */
    static void recognise(File file, List<ImageInfo> found) {
        long size = file.length();
        if (size == 0) {
            return;
        }
        String name = file.getName();
        String lower = name.toLowerCase(Locale.ROOT);
        int dot = lower.lastIndexOf('.');
        String ext = dot >= 0 ? lower.substring(dot + 1) : "";
        if (IMAGE_SUFFIXES.contains(ext)) {
            found.add(new ImageInfo(file.getAbsolutePath(), size, file.lastModified(), ImageType.IMAGE,
                    ImageSuffix.fromName(name)));
            return;
        }
        if (lower.startsWith(".thumbdata") || lower.endsWith(".cache") || lower.startsWith("imgcache")) {
            carveJpegs(file, found);
            return;
        }
        if (OTHER_SUFFIXES.contains(ext)) {
            return;
        }
        ImageSuffix byHeader = readHeader(file);
        if (byHeader != ImageSuffix.UNKNOWN) {
            found.add(new ImageInfo(file.getAbsolutePath(), size, file.lastModified(), ImageType.IMAGE, byHeader));
        }
    }

    private static ImageSuffix readHeader(File file) {
        byte[] head = new byte[12];
        try (InputStream in = new FileInputStream(file)) {
            int n = in.read(head);
            return n <= 0 ? ImageSuffix.UNKNOWN : ImageSuffix.fromHeader(head, n);
        } catch (IOException e) {
            return ImageSuffix.UNKNOWN;
        }
    }

    /** Each JPEG in the file (from FF D8 FF up to and with FF D9) becomes an IMAGECACHE entry. */
    private static void carveJpegs(File file, List<ImageInfo> found) {
        if (file.length() > MAX_CACHE_FILE) {
            return;
        }
        byte[] data;
        try (InputStream in = new FileInputStream(file)) {
            data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
        } catch (IOException e) {
            return;
        }
        int i = 0;
        while (i + 3 < data.length) {
            if ((data[i] & 0xff) == 0xFF && (data[i + 1] & 0xff) == 0xD8 && (data[i + 2] & 0xff) == 0xFF) {
                int end = -1;
                for (int j = i + 3; j + 1 < data.length; j++) {
                    if ((data[j] & 0xff) == 0xFF && (data[j + 1] & 0xff) == 0xD9) {
                        end = j + 2;
                        break;
                    }
                }
                if (end < 0) {
                    return;
                }
                ImageInfo info = new ImageInfo(file.getAbsolutePath(), end - i, file.lastModified(),
                        ImageType.IMAGECACHE, ImageSuffix.JPG);
                info.setHeadIndex(i);
                info.setTailIndex(end);
                found.add(info);
                i = end;
            } else {
                i++;
            }
        }
    }

    /** Builds the view model with the application context. */
    public static class ScanViewModelFactory implements ViewModelProvider.Factory {

        private final Context context;

        public ScanViewModelFactory(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new ScanViewModel(context);
        }
    }

    private volatile String pathFilter = "";

    /**
     * Keeps only the files whose path contains this fragment (e.g. "/emoji/"); null or "" keeps
     * all. Set it before startScan.
     */
    public void setFilter(String fragment) {
        pathFilter = fragment == null ? "" : fragment;
    }
}
