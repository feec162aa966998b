/*
 * Wraps a single string, value, as field 2, with the inherited tag as field 1 defaulting to 21.
 * Both are omitted when at their defaults, and mergeFrom keeps the last value read for each until
 * readTag returns 0 or skipField returns false.
 */
package app.message;

public final class TextMessage extends BaseMessage {
    public java.lang.String value;

    public TextMessage() {
        this.value = "";
        this.tag = 21;
        this.cachedSize = -1;
    }

    @Override
    public final int computeSize() {
        int computedSize = super.computeSize();
        if (this.tag != 21) {
            computedSize += ProtoWriter.computeInt32Size(1, this.tag);
        }
        // The empty string is the default and contributes no bytes, matching writeTo.
        if (!this.value.equals("")) {
            computedSize += ProtoWriter.computeStringSize(2, this.value);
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
                case 18: {
                    this.value = input.readString();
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
        if (this.tag != 21) {
            output.writeInt32(1, this.tag);
        }
        if (!this.value.equals("")) {
            output.writeString(2, this.value);
        }
        super.writeTo(output);
    }
}
