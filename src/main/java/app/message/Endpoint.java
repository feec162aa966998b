package app.message;

/**
 * The primary and secondary endpoint of a ConfigBundle. Only field 1 is known, and no other field
 * is read; its default of 0 is not written.
 */
public final class Endpoint extends BaseMessage {
    public Endpoint() {
        this.tag = 0;
        this.cachedSize = -1;
    }

    @Override
    public final int computeSize() {
        int computedSize = super.computeSize();
        if (this.tag != 0) {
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
        if (this.tag != 0) {
            output.writeInt32(1, this.tag);
        }
        super.writeTo(output);
    }
}
