package app.message;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import java.io.IOException;

/**
 * Writes wire-format fields into a byte array for the messages' writeTo methods, and computes
 * their sizes. Running out of room throws IllegalStateException.
 */
public final class ProtoWriter {
    private static final int WIRETYPE_LENGTH_DELIMITED = 2;

    private final CodedOutputByteBufferNano output;

    public ProtoWriter(byte[] buffer) {
        this.output = CodedOutputByteBufferNano.newInstance(buffer);
    }

    public void writeInt32(int fieldNumber, int value) {
        try {
            output.writeInt32(fieldNumber, value);
        } catch (IOException e) {
            throw noRoom(e);
        }
    }

    public void writeInt64(int fieldNumber, long value) {
        try {
            output.writeInt64(fieldNumber, value);
        } catch (IOException e) {
            throw noRoom(e);
        }
    }

    public void writeUInt64(int fieldNumber, long value) {
        try {
            output.writeUInt64(fieldNumber, value);
        } catch (IOException e) {
            throw noRoom(e);
        }
    }

    public void writeBool(int fieldNumber, boolean value) {
        try {
            output.writeBool(fieldNumber, value);
        } catch (IOException e) {
            throw noRoom(e);
        }
    }

    public void writeString(int fieldNumber, String value) {
        try {
            output.writeString(fieldNumber, value);
        } catch (IOException e) {
            throw noRoom(e);
        }
    }

    public void writeBytes(int fieldNumber, byte[] value) {
        try {
            output.writeBytes(fieldNumber, value);
        } catch (IOException e) {
            throw noRoom(e);
        }
    }

    /**
     * Writes a nested message with its length. The length is the message's cachedSize, computed
     * here if no size was computed yet.
     */
    public void writeMessage(int fieldNumber, BaseMessage value) {
        int size = value.cachedSize;
        if (size < 0) {
            size = value.computeSize();
            value.cachedSize = size;
        }
        try {
            output.writeTag(fieldNumber, WIRETYPE_LENGTH_DELIMITED);
            output.writeRawVarint32(size);
        } catch (IOException e) {
            throw noRoom(e);
        }
        value.writeTo(this);
    }

    public static int computeInt32Size(int fieldNumber, int value) {
        return CodedOutputByteBufferNano.computeInt32Size(fieldNumber, value);
    }

    public static int computeInt32SizeNoTag(int value) {
        return CodedOutputByteBufferNano.computeInt32SizeNoTag(value);
    }

    public static int computeInt64Size(int fieldNumber, long value) {
        return CodedOutputByteBufferNano.computeInt64Size(fieldNumber, value);
    }

    public static int computeInt64SizeNoTag(long value) {
        return CodedOutputByteBufferNano.computeInt64SizeNoTag(value);
    }

    public static int computeUInt64Size(int fieldNumber, long value) {
        return CodedOutputByteBufferNano.computeUInt64Size(fieldNumber, value);
    }

    public static int computeBoolSize(int fieldNumber, boolean value) {
        return CodedOutputByteBufferNano.computeBoolSize(fieldNumber, value);
    }

    public static int computeStringSize(int fieldNumber, String value) {
        return CodedOutputByteBufferNano.computeStringSize(fieldNumber, value);
    }

    public static int computeStringSizeNoTag(String value) {
        return CodedOutputByteBufferNano.computeStringSizeNoTag(value);
    }

    public static int computeBytesSize(int fieldNumber, byte[] value) {
        return CodedOutputByteBufferNano.computeBytesSize(fieldNumber, value);
    }

    /**
     * Size of a nested message with its tag and length. The message's own size is kept in its
     * cachedSize for writeMessage.
     */
    public static int computeMessageSize(int fieldNumber, BaseMessage value) {
        final int size = value.computeSize();
        value.cachedSize = size;
        return CodedOutputByteBufferNano.computeTagSize(fieldNumber)
                + CodedOutputByteBufferNano.computeRawVarint32Size(size) + size;
    }

    private static IllegalStateException noRoom(IOException e) {
        return new IllegalStateException("Buffer too small for message", e);
    }
}
