package cn.misatix.data.recover.core.recover.entity;

/**
 * One event of a scan, as the scan view models publish it: the state, and the folders walked so
 * far (progress), which the screens compare with the folder total their presenter counts.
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

    public ImageScan(ImageScanState state, int progress) {
        this.state = state;
        this.progress = progress;
    }

    public ImageScanState getState() {
        return state;
    }

    /** Folders walked so far; compare with the total the presenter counts. */
    public int getProgress() {
        return progress;
    }
}
