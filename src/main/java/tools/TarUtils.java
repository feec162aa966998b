package tools;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Unpacks tar archives (the phone backups' app data) with Apache commons-compress.
 */
public class TarUtils {

    /**
     * Unpacks every file and folder of the tar into destDir, keeping the archive's paths. Links
     * and devices are skipped; an entry that would land outside destDir fails the whole call.
     */
    public static void untar(File tarFile, String destDir) throws IOException {
        File root = new File(destDir);
        mkdirs(root);
        String rootPath = root.getCanonicalPath();
        try (TarArchiveInputStream tar = new TarArchiveInputStream(
                new BufferedInputStream(new FileInputStream(tarFile)))) {
            TarArchiveEntry entry;
            while ((entry = tar.getNextTarEntry()) != null) {
                File target = new File(root, entry.getName());
                String path = target.getCanonicalPath();
                if (!path.equals(rootPath) && !path.startsWith(rootPath + File.separator)) {
                    throw new IOException("entry escapes the output folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    mkdirs(target);
                } else if (entry.isFile()) {
                    mkdirs(target.getParentFile());
                    try (OutputStream out = new FileOutputStream(target)) {
                        copy(tar, out);
                    }
                }
            }
        }
    }

    /**
     * Unpacks each .tar file directly in dir into dir itself.
     */
    public static void untarAll(File dir) throws IOException {
        File[] tars = dir.listFiles(file -> file.isFile() && file.getName().endsWith(".tar"));
        if (tars == null) {
            throw new IOException("cannot list " + dir);
        }
        for (File tar : tars) {
            untar(tar, dir.getPath());
        }
    }

    private static void mkdirs(File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int r; (r = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, r);
        }
    }
}
