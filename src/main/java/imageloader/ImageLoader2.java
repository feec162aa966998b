package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.util.ImageType;

/**
 * Loads thumbnails of found images into grid cells: decoded off the main thread at the given size,
 * kept in a memory cache, and set only if the cell still shows the same image. A picture inside a
 * cache file is decoded from its byte range.
 */
public class ImageLoader2 {

    public interface Callback {
        void onLoaded(boolean loaded);
    }

    private final int width;
    private final int height;
    private final Handler main = new Handler(Looper.getMainLooper());
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    private LruCache<String, Bitmap> cache;
    private int placeholder;

    public ImageLoader2(Context context, int width, int height) {
        this.width = Math.max(1, width);
        this.height = Math.max(1, height);
    }

    public void setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
    }

    public void init(FragmentManager fragmentManager, ImageLoaderConfig.Builder config) {
        int bytes = (int) (Runtime.getRuntime().maxMemory() * config.memoryRatio);
        cache = new LruCache<String, Bitmap>(Math.max(1024 * 1024, bytes)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public void display(File file, ImageView view, Callback callback) {
        String key = file.getAbsolutePath();
        load(key, view, callback, () -> decodeFile(key));
    }

    public void display(ImageInfo info, ImageView view, Callback callback) {
        String key = info.getImgPath() + "#" + info.getHeadIndex();
        load(key, view, callback, () -> info.getImageType() == ImageType.IMAGECACHE ? decodeRange(info) : decodeFile(info.getImgPath()));
    }

    private interface Decoder {
        Bitmap decode();
    }

    private void load(String key, ImageView view, Callback callback, Decoder decoder) {
        view.setTag(key);
        Bitmap cached = cache != null ? cache.get(key) : null;
        if (cached != null) {
            view.setImageBitmap(cached);
            callback.onLoaded(true);
            return;
        }
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        executor.execute(() -> {
            Bitmap bitmap = decoder.decode();
            if (bitmap != null && cache != null) {
                cache.put(key, bitmap);
            }
            main.post(() -> {
                if (!key.equals(view.getTag())) {
                    return;
                }
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                }
                callback.onLoaded(bitmap != null);
            });
        });
    }

    private Bitmap decodeFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private Bitmap decodeRange(ImageInfo info) {
        int length = (int) (info.getTailIndex() - info.getHeadIndex());
        if (length <= 0) {
            return null;
        }
        byte[] data = new byte[length];
        try (RandomAccessFile in = new RandomAccessFile(info.getImgPath(), "r")) {
            in.seek(info.getHeadIndex());
            in.readFully(data);
        } catch (IOException e) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, length, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, length, options);
    }

    private int sampleSize(int w, int h) {
        int sample = 1;
        while (w / (sample * 2) >= width && h / (sample * 2) >= height) {
            sample *= 2;
        }
        return sample;
    }
}
