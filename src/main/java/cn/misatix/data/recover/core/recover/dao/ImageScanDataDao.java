package cn.misatix.data.recover.core.recover.dao;

/**
 * Names the scans keep out of: the app's own output folder, so recovered copies are not found
 * again as recoverable.
 */
public class ImageScanDataDao {

    public static final String EXCLUDED_DIR_NAME = "ZxhRecovery";
}
