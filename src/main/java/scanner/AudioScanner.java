package scanner;

import androidx.documentfile.provider.DocumentFile;

import com.blankj.utilcode.util.UriUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.context.AppContext;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import model.AudioItem;

/**
 * Builds voice items from WeChat's voice files and keeps the ones the last scan found (in
 * memory, in scan order), with the names the user gave each person (kept in the settings).
 *
 * <p>A WeChat voice file (".amr") is SILK v3: an optional 0x02 byte, "#!SILK_V3", then frames of
 * a 2-byte little-endian length and that many bytes (0xFFFF or a 0 length ends them). A real AMR
 * file starts "#!AMR\n" (narrow band) or "#!AMR-WB\n" (wide band), then frames whose first byte
 * gives the mode and so the size. Every frame is 20 ms; the duration is counted from the frames.
 */
public class AudioScanner {

    static final String NAME_KEY = "audio_show_name_";
    private static final byte[] SILK = "#!SILK_V3".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] AMR_NB = "#!AMR\n".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] AMR_WB = "#!AMR-WB\n".getBytes(StandardCharsets.US_ASCII);
    private static final int[] NB_SIZES = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};
    private static final int[] WB_SIZES = {17, 23, 32, 36, 40, 46, 50, 58, 60, 5, 0, 0, 0, 0, 0, 0};

    private static final Map<String, AudioItem> scanned = new LinkedHashMap<>();
    private static final Set<String> readAsDocuments = new HashSet<>();

    public static AudioItem createAudioItem(File file) {
        long frames = 0;
        try (InputStream in = new FileInputStream(file)) {
            frames = countFrames(in);
        } catch (IOException e) {
            // unreadable: no duration
        }
        return build(file.getPath(), file.getName(), file.lastModified(), frames);
    }

    /** For a voice under Android/data, read through the granted document tree. */
    public static AudioItem createAudioItemFromDocument(DocumentFile document) {
        File file = UriUtils.uri2File(document.getUri());
        String path = file != null ? file.getPath() : document.getUri().toString();
        long frames = 0;
        try (InputStream in = AppContext.getContext().getContentResolver().openInputStream(document.getUri())) {
            if (in != null) {
                frames = countFrames(in);
            }
        } catch (Exception e) {
            // unreadable: no duration
        }
        return build(path, document.getName(), document.lastModified(), frames);
    }

    /** Records a voice the scan found (read straight from the file). */
    public static synchronized void markScannedPath(String path) {
        keep(createAudioItem(new File(path)));
    }

    /** Records a voice the scan found through the document tree. */
    public static synchronized void markScannedDocument(DocumentFile document) {
        AudioItem item = createAudioItemFromDocument(document);
        readAsDocuments.add(item.getPath());
        keep(item);
    }

    /**
     * Every voice the scans recorded, in scan order; one read as a plain file that has been
     * deleted since is dropped.
     */
    public static synchronized List<AudioItem> getAllAudio() {
        scanned.values().removeIf(item -> !readAsDocuments.contains(item.getPath()) && !new File(item.getPath()).exists());
        return new ArrayList<>(scanned.values());
    }

    /** One person's voices: those under the given account folder (a folder name or its path). */
    public static synchronized List<AudioItem> getAudioByDir(String dir) {
        List<AudioItem> list = new ArrayList<>();
        if (dir == null) {
            return list;
        }
        for (AudioItem item : getAllAudio()) {
            if (dir.equals(item.getFolderName()) || item.getPath().startsWith(dir + File.separator)) {
                list.add(item);
            }
        }
        return list;
    }

    /** Remembers the mp3 made from a voice, on the item and on the recorded one. */
    public static synchronized void updateConvertedPath(AudioItem item, String convertedPath) {
        item.setConvertedPath(convertedPath);
        AudioItem kept = scanned.get(item.getPath());
        if (kept != null) {
            kept.setConvertedPath(convertedPath);
        }
    }

    /** Names a person (account folder); the name is kept for later scans too. */
    public static synchronized void renameAudio(String folderName, String newName) {
        SPCommonUtil.set(NAME_KEY + folderName, newName);
        for (AudioItem item : scanned.values()) {
            if (folderName.equals(item.getFolderName())) {
                item.setDisplayName(newName);
            }
        }
    }

    private static void keep(AudioItem item) {
        AudioItem old = scanned.get(item.getPath());
        if (old != null && old.getConvertedPath() != null && new File(old.getConvertedPath()).exists()) {
            item.setConvertedPath(old.getConvertedPath());
        }
        scanned.put(item.getPath(), item);
    }

    private static AudioItem build(String path, String name, long modified, long frames) {
        AudioItem item = new AudioItem();
        item.setPath(path);
        item.setName(name);
        item.setModifiedTime(modified);
        item.setDuration((frames * 20 + 999) / 1000);
        String folder = accountFolder(path);
        item.setFolderName(folder);
        String shown = (String) SPCommonUtil.get(NAME_KEY + folder, "");
        item.setDisplayName(shown.isEmpty() ? null : shown);
        return item;
    }

    /** The folder under MicroMsg (the account); else the folder holding voice2; else the parent. */
    static String accountFolder(String path) {
        String[] parts = path.replace('\\', '/').split("/");
        for (int i = 0; i < parts.length - 1; i++) {
            if (parts[i].equals("MicroMsg")) {
                return parts[i + 1];
            }
        }
        for (int i = 1; i < parts.length; i++) {
            if (parts[i].equals("voice2")) {
                return parts[i - 1];
            }
        }
        return parts.length > 1 ? parts[parts.length - 2] : "";
    }

    /** Frames in a SILK v3 or AMR stream; 0 when the header is neither. */
    static long countFrames(InputStream raw) throws IOException {
        InputStream in = new BufferedInputStream(raw);
        in.mark(16);
        int first = in.read();
        if (first != 0x02) {
            in.reset();
        }
        in.mark(16);
        if (startsWith(in, SILK)) {
            long frames = 0;
            while (true) {
                int lo = in.read();
                int hi = in.read();
                if (lo < 0 || hi < 0) {
                    return frames;
                }
                int length = lo | (hi << 8);
                if (length == 0 || length == 0xFFFF || skip(in, length) < length) {
                    return frames;
                }
                frames++;
            }
        }
        in.reset();
        in.mark(16);
        int[] sizes = null;
        if (startsWith(in, AMR_WB)) {
            sizes = WB_SIZES;
        } else {
            in.reset();
            if (startsWith(in, AMR_NB)) {
                sizes = NB_SIZES;
            }
        }
        if (sizes == null) {
            return 0;
        }
        long frames = 0;
        int toc;
        while ((toc = in.read()) >= 0) {
            int size = sizes[(toc >> 3) & 0x0F];
            if (skip(in, size) < size) {
                return frames;
            }
            frames++;
        }
        return frames;
    }

    private static boolean startsWith(InputStream in, byte[] magic) throws IOException {
        for (byte b : magic) {
            if (in.read() != (b & 0xFF)) {
                return false;
            }
        }
        return true;
    }

    private static long skip(InputStream in, long count) throws IOException {
        long done = 0;
        while (done < count) {
            long n = in.skip(count - done);
            if (n <= 0) {
                if (in.read() < 0) {
                    break;
                }
                n = 1;
            }
            done += n;
        }
        return done;
    }
}
