package app.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import java.io.IOException;

/**
 * Reads wire-format fields from a byte array for the messages' mergeFrom methods. Malformed input
 * throws IllegalArgumentException.
 */
public final class ProtoReader {
    final CodedInputByteBufferNano input;

    public ProtoReader(byte[] data) {
        this.input = CodedInputByteBufferNano.newInstance(data);
    }

    /**
     * Returns the next field's tag, or 0 at the end of the input or of the current limit.
     */
    public int readTag() {
        try {
            return input.readTag();
        } catch (IOException e) {
            throw malformed(e);
        }
    }

    public int readInt32() {
        try {
            return input.readInt32();
        } catch (IOException e) {
            throw malformed(e);
        }
    }

    public long readInt64() {
        try {
            return input.readInt64();
        } catch (IOException e) {
            throw malformed(e);
        }
    }

    public long readUInt64() {
        try {
            return input.readUInt64();
        } catch (IOException e) {
            throw malformed(e);
        }
    }

    public boolean readBool() {
        try {
            return input.readBool();
        } catch (IOException e) {
            throw malformed(e);
        }
    }

    public String readString() {
        try {
            return input.readString();
        } catch (IOException e) {
            throw malformed(e);
        }
    }

    public byte[] readBytes() {
        try {
            return input.readBytes();
        } catch (IOException e) {
            throw malformed(e);
        }
    }

    /**
     * Reads a length-delimited message into the given instance, merging with what it holds.
     */
    public void readMessage(BaseMessage message) {
        final int length = readRawVarint32();
        final int oldLimit = pushLimit(length);
        message.mergeFrom(this);
        try {
            input.checkLastTagWas(0);
        } catch (IOException e) {
            throw malformed(e);
        }
        popLimit(oldLimit);
    }

    public int readRawVarint32() {
        try {
            return input.readRawVarint32();
        } catch (IOException e) {
            throw malformed(e);
        }
    }

    /**
     * Limits reading to the next length bytes and returns the old limit for popLimit.
     */
    public int pushLimit(int length) {
        try {
            return input.pushLimit(length);
        } catch (IOException e) {
            throw malformed(e);
        }
    }

    public void popLimit(int oldLimit) {
        input.popLimit(oldLimit);
    }

    public int bytesUntilLimit() {
        return input.getBytesUntilLimit();
    }

    public int position() {
        return input.getPosition();
    }

    public void rewindTo(int position) {
        input.rewindToPosition(position);
    }

    private static IllegalArgumentException malformed(IOException e) {
        return new IllegalArgumentException("Malformed message", e);
    }
}
