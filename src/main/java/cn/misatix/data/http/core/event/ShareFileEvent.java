package cn.misatix.data.http.core.event;

import android.content.Context;

/**
 * Asks for a file to be shared: type 1 to WeChat, 2 to QQ, 0 through the system's chooser.
 */
public class ShareFileEvent {
    private final Context context;
    private final String path;
    private final int type;

    public ShareFileEvent(Context context, String filePath) {
        this(context, filePath, 0);
    }

    public ShareFileEvent(Context context, String filePath, int type) {
        this.context = context;
        this.path = filePath;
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
