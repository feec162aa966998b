/*
 * Encodes and decodes a message with an int tag (field 1) and a label string sent as field 3. Each
 * is written only when it differs from its initial value, and computeSize mirrors writeTo.
 */
package app.message;

public final class TitleMessage extends BaseMessage {
    public String label = "";
    public TitleMessage() { tag = 450; cachedSize= -1; }
    @Override
    public final int computeSize() {
        int size = super.computeSize();
        if (tag != 450) {
            size += ProtoWriter.computeInt32Size(1, tag);
        }
        if (!label.equals("")) {
            // The label uses field number 3, and no field 2 is read or written here.
            size += ProtoWriter.computeStringSize(3, label);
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
                // Tag 26 is field 3 with the length-delimited wire type. Each occurrence replaces
                // label.
                case 26: {
                    label = reader.readString();
                    break;
                }
            }
        }
    }
    @Override
    public final void writeTo(ProtoWriter writer) {
        if (tag != 450) {
            writer.writeInt32(1, tag);
        }
        if (!label.equals("")) {
            writer.writeString(3, label);
        }
        super.writeTo(writer);
    }
}
