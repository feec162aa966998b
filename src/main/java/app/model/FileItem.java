/*
 * Holds one file's name, path, icon and size exactly as passed to the constructor. Nothing is
 * validated, and size is a long, so files over 2 GB fit.
 */
package app.model;

import android.graphics.drawable.Drawable;

public class FileItem {
    public Drawable icon;
    public String name;
    public String path;
    public long size;

    public FileItem(String name, String path, Drawable icon,long size) {
        this.size=size;
        this.name = name;
        this.path = path;
        this.icon = icon;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getName() {
        return name;
    }
}
