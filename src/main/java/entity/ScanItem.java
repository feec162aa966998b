package entity;

import android.net.Uri;

/**
 * A file reached through the document tree: its uri, and whether it is there.
 */
public class ScanItem {

    private final Uri uri;
    private final boolean available;

    public ScanItem(Uri uri, boolean available) {
        this.uri = uri;
        this.available = available;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isAvailable() {
        return available;
    }
}
