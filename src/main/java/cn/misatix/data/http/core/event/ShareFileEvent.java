package cn.misatix.data.http.core.event;

import android.content.Context;

/**
 * Asks the screen that handles sharing to share a file (or a zip) from the given screen. type
 * tells what is shared: 0 a single file, 1 a zip.
 */
public class ShareFileEvent {

    public final Context context;
    public final String path;
    public final int type;

    public ShareFileEvent(Context context, String path) {
        this(context, path, 0);
    }

    public ShareFileEvent(Context context, String path, int type) {
        this.context = context;
        this.path = path;
        this.type = type;
    }

    public Context getContext() {
        return context;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }
}
