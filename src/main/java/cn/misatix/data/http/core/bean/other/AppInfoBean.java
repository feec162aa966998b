package cn.misatix.data.http.core.bean.other;

import android.graphics.drawable.Drawable;

/**
 * One installed app as the app manager lists it: package, label, icon, version and the size of
 * its installed package file.
 */
public class AppInfoBean {

    private String packageName;
    private String name;
    private Drawable icon;
    private String versionName;
    private long size;
    private boolean selected;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /** Bytes of the installed package file. */
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
