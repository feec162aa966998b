/*
 * Encodes and decodes a message with an int tag as field 1 and a byte array as field 2, in
 * protobuf wire format. Each field is written only when it differs from its initial value.
 * computeSize adds the bytes that writeTo will emit to the base class's size. mergeFrom reads
 * tagged fields until it reads tag 0 or skipField returns false. This class's own fields are
 * written before whatever the base class writes.
 */
package app.message;

import java.util.Arrays;

public final class BlobMessage extends BaseMessage {
    public byte[] data = MessageUtil.EMPTY_BYTES;
    public BlobMessage() { tag = 37; cachedSize= -1; }
    @Override
    public final int computeSize() {
        int size = super.computeSize();
        // The default 37 is left out, so a reader that never sees field 1 keeps the 37 its
        // constructor set.
        if (tag != 37) {
            size += ProtoWriter.computeInt32Size(1, tag);
        }
        // Arrays.equals compares contents, so any zero-length array counts as the default and is
        // skipped, not only the shared EMPTY_BYTES instance.
        if (!Arrays.equals(data, MessageUtil.EMPTY_BYTES)) {
            size += ProtoWriter.computeBytesSize(2, data);
        }
        return size;
    }
    @Override
    public final BaseMessage mergeFrom(ProtoReader reader) {
        for (;;) {
            final int tag = reader.readTag();
            switch (tag) {
                default: {
                    if (!MessageUtil.skipField(reader, tag)) {
                        return this;
                    }
                    break;
                }
                case 0: {
                    return this;
                }

                case 8: {
                    this.tag = reader.readInt32();
                    break;
                }
                case 18: {
                    // Tag 18 is field 2 with the length-delimited wire type. Each occurrence
                    // replaces data rather than appending to it, so the last one read wins.
                    data = reader.readBytes();
                    break;
                }
            }
        }
    }
    @Override
    public final void writeTo(ProtoWriter writer) {
        if (tag != 37) {
            writer.writeInt32(1, tag);
        }
        if (!Arrays.equals(data, MessageUtil.EMPTY_BYTES)) {
            writer.writeBytes(2, data);
        }
        super.writeTo(writer);
    }
}
