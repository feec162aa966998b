package cache;

/**
 * One cache file as the cache list shows it: name, path and size in bytes.
 */
public class CacheItem {

    private final String name;
    private final String path;
    private final long size;

    public CacheItem(String name, String path, long size) {
        this.name = name;
        this.path = path;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }
}
