package cn.misatix.data.recover.core.recover.entity;

/**
 * An image the recovery scan found.
 */
public class ImageInfo {
}
