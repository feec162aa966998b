/*
 * Carries no fields of its own, only the inherited tag as field 1, which is sized and written only
 * when it differs from 197. mergeFrom reads that tag, skips anything else, and stops at tag 0 or
 * when skipField returns false.
 */
package app.message;

public final class EmptyMessage extends BaseMessage {
    public EmptyMessage() {
        this.tag = 197;
        this.cachedSize = -1;
    }

    @Override
    public final int computeSize() {
        int computedSize = super.computeSize();
        // A default instance adds nothing beyond the base class part.
        if (this.tag != 197) {
            computedSize += ProtoWriter.computeInt32Size(1, this.tag);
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
        if (this.tag != 197) {
            output.writeInt32(1, this.tag);
        }
        super.writeTo(output);
    }
}
