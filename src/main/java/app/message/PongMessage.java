package app.message;

/**
 * Carries only typeId. At the default 205 nothing of its own is written, so its size equals the
 * base class's.
 */
public final class PongMessage extends BaseMessage {
    public PongMessage() { typeId = 205; cachedSize= -1; }
    @Override
    public final int computeSize() {
        int size = super.computeSize();
        if (typeId != 205) {
            size += ProtoWriter.computeInt32Size(1, typeId);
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

                // Any typeId read here is kept, and one other than 205 is written back on output.
                case 8: {
                    typeId = reader.readInt32();
                    break;
                }
            }
        }
    }
    @Override
    public final void writeTo(ProtoWriter writer) {
        if (typeId != 205) {
            writer.writeInt32(1, typeId);
        }
        super.writeTo(writer);
    }
}
