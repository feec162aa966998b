/*
 * Holds a message with two int32 fields: tag as field 1 (default 240) and revision as field 2
 * (default 1). Each is counted and written only when it differs from its default, so a fresh
 * instance writes nothing of its own.
 */
package app.message;

public final class LevelMessage extends BaseMessage {
    public int revision;

    public LevelMessage() {
        this.revision = 1;
        this.tag = 240;
        this.cachedSize = -1;
    }

    @Override
    public final int computeSize() {
        int size = super.computeSize();
        int tag = this.tag;

        if (tag != 240) {
            size += ProtoWriter.computeInt32Size(1, tag);
        }

        int revision = this.revision;

        return size + (revision != 1 ? ProtoWriter.computeInt32Size(2, revision) : 0);
    }

    @Override
    public final BaseMessage mergeFrom(ProtoReader in) {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.tag = in.readInt32();
                    break;
                // Key 16 is field 2 as a varint ((2 << 3) | 0); any int32 value is stored as it
                // is, without checking it against a list.
                case 16:
                    this.revision = in.readInt32();
                    break;
                default:
                    if (!MessageUtil.skipField(in, tag)) {
                        return this;
                    }
            }
        }
    }

    @Override
    public final void writeTo(ProtoWriter out) {
        int value = this.tag;

        if (value != 240) {
            out.writeInt32(1, value);
        }

        int revision = this.revision;

        // A revision of 1 is left out, so reading it back gives 1 from the constructor rather than
        // from the wire.
        if (revision != 1) {
            out.writeInt32(2, revision);
        }

        super.writeTo(out);
    }
}
