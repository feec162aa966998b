package app.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.List;

import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.util.ImageType;

/**
 * Copying, writing out and deleting found images.
 */
public class FileOperationUtils {

    /**
     * Writes the image to outPath: a picture cut out of a cache file gets the bytes from headIndex
     * up to tailIndex, a plain picture file is copied whole.
     */
    public static void writeImage(ImageInfo info, String outPath) throws IOException {
        File out = new File(outPath);
        File parent = out.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        if (info.getImageType() != ImageType.IMAGECACHE) {
            copyFile(new File(info.getImgPath()), out);
            return;
        }
        long length = info.getTailIndex() - info.getHeadIndex();
        if (length <= 0) {
            throw new IOException("empty image in " + info.getImgPath());
        }
        try (RandomAccessFile in = new RandomAccessFile(info.getImgPath(), "r");
             OutputStream os = new FileOutputStream(out)) {
            in.seek(info.getHeadIndex());
            byte[] buffer = new byte[8192];
            long left = length;
            while (left > 0) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                if (n < 0) {
                    throw new IOException("cache file ended early: " + info.getImgPath());
                }
                os.write(buffer, 0, n);
                left -= n;
            }
        }
    }

    /** Copies in to out, creating out's folder; replaces an existing out. */
    public static void copyFile(File in, File out) throws IOException {
        File parent = out.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
        }
    }

    /**
     * Deletes the picture files of the list. A picture inside a cache file shares that file with
     * other pictures, so the cache file is left in place.
     */
    public static void deleteImages(List<ImageInfo> images) throws IOException {
        for (ImageInfo info : images) {
            if (info == null || info.getImageType() == ImageType.IMAGECACHE) {
                continue;
            }
            File file = new File(info.getImgPath());
            if (file.exists() && !file.delete()) {
                throw new IOException("cannot delete " + file);
            }
        }
    }
}
