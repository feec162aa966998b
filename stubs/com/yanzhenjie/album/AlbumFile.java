// Stand-in for Album (com.yanzhenjie:album), which Maven Central serves without its dependencies (mediascanner, the old support library): only the members this app calls.
package com.yanzhenjie.album;

/**
 * A picked picture: its file on the phone.
 */
public class AlbumFile {

    private final String path;

    public AlbumFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
