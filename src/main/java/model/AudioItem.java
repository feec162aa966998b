package model;

/**
 * One WeChat voice message file found by the scan.
 *
 * <p>WeChat keeps each account's voices under
 * {@code Android/data/com.tencent.mm/MicroMsg/<32-hex account folder>/voice2/<xx>/<yy>/msg_*.amr}:
 * the account folder is the item's folder name and user name (the "person" the voice lists group
 * by); the name the user gives that person is the display name. Each item starts locked (not
 * free): exporting it needs VIP or the free quota.
 */
public class AudioItem {

    private String path;
    private String name;
    private String folderName;
    private String displayName;
    private String convertedPath;
    private long modifiedTime;
    private long duration;
    private boolean selected;
    private boolean locked = true;

    /** The voice file's own path. */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The file name. */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The WeChat account folder the voice lies under. */
    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    /** The key a person's voices are listed by: the account folder. */
    public String getUserName() {
        return folderName;
    }

    /** The name the user gave this voice's person; null when none. */
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /** The playable mp3 made from this voice; null until a conversion succeeded. */
    public String getConvertedPath() {
        return convertedPath;
    }

    public void setConvertedPath(String convertedPath) {
        this.convertedPath = convertedPath;
    }

    /** When the voice file was last written, in ms. */
    public long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    /** Length in whole seconds (rounded up), counted from the file's frames. */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** Free to export without VIP or quota: only once unlocked. */
    public boolean isFree() {
        return !locked;
    }
}
