package app.filetype;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import model.FileItem;
import stream.StreamReader;

/**
 * One family of file formats the carving scan recognises by their header bytes.
 */
public abstract class FileTypeBase {

    /**
     * The formats of this family, registered by the subclass constructor.
     */
    public List<FileTypeInfo> fileTypes = new ArrayList<>();
    /**
     * Scratch space for header reads.
     */
    public byte[] buffer = new byte[64];
    public Bitmap previewSource;

    /**
     * Returns the format whose header starts at start, or null.
     */
    public abstract FileTypeInfo matchHeader(byte[] header, StreamReader reader, long start);

    public abstract void analyze(StreamReader reader, FileItem f);

    public abstract Bundle getInfo(StreamReader reader, FileItem f);

    public void setPreviewSource(Bitmap bitmap) {
        previewSource = bitmap;
    }

    public void clearPreview() {
        previewSource = null;
    }

    /**
     * Checks the 4-byte channel description of a multichannel header: 28 reserved bits that must
     * be zero, then the channel count, which must not be zero.
     */
    public void checkTag(byte[] tag, int offset) throws IOException {
        if (tag[offset] != 0 || tag[offset + 1] != 0 || tag[offset + 2] != 0 || (tag[offset + 3] & 0xF0) != 0
                || (tag[offset + 3] & 0x0F) == 0) {
            throw new IOException("bad channel description");
        }
    }
}
