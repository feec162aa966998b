package imageloader;

import android.content.Context;

/**
 * Settings of ImageLoader2: the share of the app's memory its bitmap cache may take, and whether
 * decoded thumbnails are also kept on disk (under cacheDir).
 */
public class ImageLoaderConfig {

    public static class Builder {
        public final Context context;
        public final String cacheDir;
        public float memoryRatio = 0.1f;
        public boolean diskCacheEnabled = true;

        public Builder(Context context, String cacheDir) {
            this.context = context;
            this.cacheDir = cacheDir;
        }

        public Builder setMemoryRatio(float memoryRatio) {
            this.memoryRatio = memoryRatio;
            return this;
        }
    }
}
