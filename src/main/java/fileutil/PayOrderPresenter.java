package fileutil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Decodes a picture stored inside a larger file, between head (first byte) and tail (one past the
 * last).
 */
public class PayOrderPresenter {

    public static Bitmap decodeBitmap(String path, long head, long tail, Bitmap.Config config, int sampleSize) {
        int length = (int) (tail - head);
        if (length <= 0) {
            return null;
        }
        byte[] data = new byte[length];
        try (RandomAccessFile in = new RandomAccessFile(path, "r")) {
            in.seek(head);
            in.readFully(data);
        } catch (IOException e) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        options.inSampleSize = Math.max(1, sampleSize);
        return BitmapFactory.decodeByteArray(data, 0, length, options);
    }

    /** The same; the file is read directly, which scoped storage allows for the app's own reads. */
    public static Bitmap decodeScopedBitmap(String path, long head, long tail, Bitmap.Config config, int sampleSize) {
        return decodeBitmap(path, head, tail, config, sampleSize);
    }
}
