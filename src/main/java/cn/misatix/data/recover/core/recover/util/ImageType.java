package cn.misatix.data.recover.core.recover.util;

/**
 * Where a found image lives: a picture file of its own, or a stretch of bytes inside a cache file.
 */
public enum ImageType {
    IMAGE,
    IMAGECACHE
}
