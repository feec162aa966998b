package app.message;

/**
 * Carries only tag. At the default 205 nothing of its own is written, so its size equals the
 * base class's.
 */
public final class PongMessage extends BaseMessage {
    public PongMessage() { tag = 205; cachedSize= -1; }
    @Override
    public final int computeSize() {
        int size = super.computeSize();
        if (tag != 205) {
            size += ProtoWriter.computeInt32Size(1, tag);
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

                // Any tag read here is kept, and one other than 205 is written back on output.
                case 8: {
                    this.tag = reader.readInt32();
                    break;
                }
            }
        }
    }
    @Override
    public final void writeTo(ProtoWriter writer) {
        if (tag != 205) {
            writer.writeInt32(1, tag);
        }
        super.writeTo(writer);
    }
}
