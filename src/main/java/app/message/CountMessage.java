/*
 * Holds a message with one int32 field, stored in tag, whose default of 239 is left off the wire.
 * computeSize adds that field's size to the base class size only when tag differs from 239, and
 * writeTo writes it under the same test before the base class part.
 */
package app.message;

public final class CountMessage extends BaseMessage {

    public CountMessage() {
        this.tag = 239;
        this.cachedSize = -1;
    }

    @Override
    public final int computeSize() {
        int size = super.computeSize();
        int tag = this.tag;

        return size + (tag != 239 ? ProtoWriter.computeInt32Size(1, tag) : 0);
    }

    @Override
    public final BaseMessage mergeFrom(ProtoReader in) {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
                // A key of 0 ends the read, as does a field that skipField declines.
                case 0:
                    return this;
                // Key 8 is field 1 as a varint ((1 << 3) | 0); a later occurrence overwrites an
                // earlier one.
                case 8:
                    this.tag = in.readInt32();
                    break;
                default:
                    if (!MessageUtil.skipField(in, tag)) {
                        return this;
                    }
            }
        }
    }

    @Override
    public final void writeTo(ProtoWriter out) {
        int value = this.tag;

        if (value != 239) {
            out.writeInt32(1, value);
        }
        super.writeTo(out);
    }
}
