/*
 * Pairs an int32 count (field 2) with a string text (field 3), plus the inherited tag as field 1
 * defaulting to 215. computeSize and writeTo skip a zero count, an empty text and the default tag
 * with identical checks. mergeFrom overwrites each field as it is read until readTag returns 0 or
 * skipField returns false.
 */
package app.message;

public final class KeyValueMessage extends BaseMessage {
    public int count;
    public java.lang.String text;

    public KeyValueMessage() {
        this.count = 0;
        this.text = "";
        this.tag = 215;
        this.cachedSize = -1;
    }

    @Override
    public final int computeSize() {
        int computedSize = super.computeSize();
        if (this.tag != 215) {
            computedSize += ProtoWriter.computeInt32Size(1, this.tag);
        }
        // Zero is the default and takes no space; any other value, negative included, is sized as
        // an int32 with its field 2 tag.
        if (this.count != 0) {
            computedSize += ProtoWriter.computeInt32Size(2, this.count);
        }
        if (!this.text.equals("")) {
            computedSize += ProtoWriter.computeStringSize(3, this.text);
        }
        return computedSize;
    }

    @Override
    public final BaseMessage mergeFrom(ProtoReader input) {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.tag = input.readInt32();
                    continue;
                }
                case 16: {
                    // Later occurrences replace earlier ones; a zero read here means the field is
                    // left out on the next write.
                    this.count = input.readInt32();
                    continue;
                }
                case 26: {
                    this.text = input.readString();
                    continue;
                }
                default: {
                    if (MessageUtil.skipField(input, tag)) {
                        continue;
                    }
                    return this;
                }
            }
        }
    }

    @Override
    public final void writeTo(ProtoWriter output) {
        if (this.tag != 215) {
            output.writeInt32(1, this.tag);
        }
        if (this.count != 0) {
            output.writeInt32(2, this.count);
        }
        if (!this.text.equals("")) {
            output.writeString(3, this.text);
        }
        super.writeTo(output);
    }
}
