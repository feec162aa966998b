/*
 * Encodes and decodes a message with an int tag (field 1) and a boolean flag (field 2). Each is
 * written only when it differs from its initial value, and computeSize mirrors writeTo.
 */
package app.message;

public final class FlagMessage extends BaseMessage {
    public boolean enabled = false;
    public FlagMessage() { tag = 206; cachedSize= -1; }
    @Override
    public final int computeSize() {
        int size = super.computeSize();
        if (tag != 206) {
            size += ProtoWriter.computeInt32Size(1, tag);
        }
        // Only true is written. A reader that never sees field 2 keeps false, so the output still
        // round-trips.
        if (enabled) {
            size += ProtoWriter.computeBoolSize(2, enabled);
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
                case 16: {
                    // Tag 16 is field 2 as a varint. A later occurrence overwrites an earlier one.
                    enabled = reader.readBool();
                    break;
                }
            }
        }
    }
    @Override
    public final void writeTo(ProtoWriter writer) {
        if (tag != 206) {
            writer.writeInt32(1, tag);
        }
        if (enabled) {
            writer.writeBool(2, enabled);
        }
        super.writeTo(writer);
    }
}
