package cn.misatix.data.recover.core.recover.entity;

/**
 * One event of an image scan, as the scan view model publishes it: the state, the folders walked
 * so far (progress) and the images found so far.
 */
public class ImageScan {

    public enum ImageScanState {
        /** A scan began; the lists were cleared. */
        START_SCAN,
        /** New images were found; progress moved. */
        CHANGE,
        /** One image was added by hand. */
        ADD_DATA,
        /** The walk reached its end. */
        END_SCAN,
        /** Selection flags changed (select all / none). */
        CHECK,
        /** An image was tapped. */
        CLICK,
        /** The scan was stopped before its end. */
        STOP
    }

    private final ImageScanState state;
    private final int progress;
    private final int count;

    public ImageScan(ImageScanState state, int progress, int count) {
        this.state = state;
        this.progress = progress;
        this.count = count;
    }

    public ImageScanState getState() {
        return state;
    }

    /** Folders walked so far; compare with the total the presenter counts. */
    public int getProgress() {
        return progress;
    }

    /** Same as getProgress: the scanned folders so far. */
    public int getScanCount() {
        return progress;
    }

    /** Images found so far. */
    public int getCount() {
        return count;
    }
}
