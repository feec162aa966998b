package app.message;

import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Shared empty defaults and the field helpers the messages' mergeFrom methods call.
 */
public final class MessageUtil {
    public static final byte[] EMPTY_BYTES = WireFormatNano.EMPTY_BYTES;
    public static final String[] EMPTY_STRINGS = WireFormatNano.EMPTY_STRING_ARRAY;
    public static final int[] EMPTY_INT_ARRAY = WireFormatNano.EMPTY_INT_ARRAY;
    public static final long[] EMPTY_LONG_ARRAY = WireFormatNano.EMPTY_LONG_ARRAY;

    private MessageUtil() {
    }

    /**
     * Skips the field whose tag was just read. Returns false for an end-group tag, which ends the
     * message.
     */
    public static boolean skipField(ProtoReader reader, int tag) {
        try {
            return WireFormatNano.parseUnknownField(reader.input, tag);
        } catch (IOException e) {
            throw new IllegalArgumentException("Malformed message", e);
        }
    }

    /**
     * Counts the run of fields with this tag, starting with the one whose tag was just read, and
     * leaves the reader where it was.
     */
    public static int countRepeated(ProtoReader reader, int tag) {
        try {
            return WireFormatNano.getRepeatedFieldArrayLength(reader.input, tag);
        } catch (IOException e) {
            throw new IllegalArgumentException("Malformed message", e);
        }
    }
}
