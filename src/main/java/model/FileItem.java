package model;

/**
 * A file found inside a scanned stream: where it starts, how long it is, and for audio the length
 * the frame scan measured.
 */
public class FileItem {

    private final long offset;
    private final long size;
    private int frameCount;

    public FileItem(long offset, long size) {
        this.offset = offset;
        this.size = size;
    }

    public long getOffset() {
        return offset;
    }

    public long getSize() {
        return size;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }
}
