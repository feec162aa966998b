package stream;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Random access reads over a file or disk image that is being scanned.
 */
public class StreamReader implements Closeable {

    private final RandomAccessFile file;

    public StreamReader(File source) throws IOException {
        file = new RandomAccessFile(source, "r");
    }

    public void seek(long position) throws IOException {
        file.seek(position);
    }

    /**
     * Fills length bytes at offset; reading past the end throws EOFException.
     */
    public void read(byte[] buffer, int offset, int length) throws IOException {
        file.readFully(buffer, offset, length);
    }

    public void skip(long count) throws IOException {
        file.seek(file.getFilePointer() + count);
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}
