/*
 * Encodes and decodes a message with an int tag (field 1) and a text string (field 2). The text is
 * written only when it is non-empty, and computeSize matches what writeTo emits.
 */
package app.message;

public final class LabelMessage extends BaseMessage {
    public String text;
    /**
     * text must be non-null, because computeSize and writeTo call text.equals on it directly.
     */
    public LabelMessage(final String text) { this.text = text; tag = 36; cachedSize= -1; }
    @Override
    public final int computeSize() {
        int size = super.computeSize();
        if (tag != 36) {
            size += ProtoWriter.computeInt32Size(1, tag);
        }
        // An empty string is the implicit default and is left out.
        if (!text.equals("")) {
            size += ProtoWriter.computeStringSize(2, text);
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
                    // Tag 18 is field 2, length-delimited. Each occurrence replaces text.
                    text = reader.readString();
                    break;
                }
            }
        }
    }
    @Override
    public final void writeTo(ProtoWriter writer) {
        if (tag != 36) {
            writer.writeInt32(1, tag);
        }
        if (!text.equals("")) {
            writer.writeString(2, text);
        }
        super.writeTo(writer);
    }
}
