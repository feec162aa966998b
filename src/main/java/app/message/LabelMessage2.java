/*
 * Wraps one string, content, as field 2, with the inherited tag as field 1 defaulting to 22. Empty
 * content and the default tag are neither sized nor written, and mergeFrom replaces content each
 * time field 2 appears.
 */
package app.message;

public final class LabelMessage2 extends BaseMessage {
    public java.lang.String content;

    public LabelMessage2() {
        this.content = "";
        this.tag = 22;
        this.cachedSize = -1;
    }

    @Override
    public final int computeSize() {
        int computedSize = super.computeSize();
        if (this.tag != 22) {
            computedSize += ProtoWriter.computeInt32Size(1, this.tag);
        }
        // Must stay in step with the check in writeTo so the size matches the written bytes.
        if (!this.content.equals("")) {
            computedSize += ProtoWriter.computeStringSize(2, this.content);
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
                    this.content = input.readString();
                    continue;
                }
                // Unknown fields that can be skipped are passed over; otherwise the merge stops
                // early and returns this.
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
        if (this.tag != 22) {
            output.writeInt32(1, this.tag);
        }
        if (!this.content.equals("")) {
            output.writeString(2, this.content);
        }
        super.writeTo(output);
    }
}
