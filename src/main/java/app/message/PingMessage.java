package app.message;

public final class PingMessage extends BaseMessage {
    public PingMessage() { tag = 203; cachedSize= -1; }
    /**
     * Carries only tag. At the default 203 it adds nothing to the size the base class reports.
     */
    @Override
    public final int computeSize() {
        int size = super.computeSize();
        if (tag != 203) {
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

                // Tag 8 is field 1 as a varint. A tag other than 203 is kept here and written
                // back out.
                case 8: {
                    this.tag = reader.readInt32();
                    break;
                }
            }
        }
    }
    @Override
    public final void writeTo(ProtoWriter writer) {
        if (tag != 203) {
            writer.writeInt32(1, tag);
        }
        super.writeTo(writer);
    }
}
