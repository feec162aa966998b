/*
 * Wraps a single boolean, active, as field 2, with the inherited tag as field 1 defaulting to 72.
 * A false flag and the default tag are left off the wire, and mergeFrom overwrites either field
 * each time it appears.
 */
package app.message;

public final class FlagMessage2 extends BaseMessage {
    public boolean active;

    public FlagMessage2() {
        this.active = false;
        this.tag = 72;
        this.cachedSize = -1;
    }

    @Override
    public final int computeSize() {
        int computedSize = super.computeSize();
        if (this.tag != 72) {
            computedSize += ProtoWriter.computeInt32Size(1, this.tag);
        }
        // Only true is ever written, so its size is the tag byte plus a one-byte value; false
        // costs nothing.
        if (this.active) {
            computedSize += ProtoWriter.computeBoolSize(2, true);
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
                    // A false on the wire still overwrites a previously set true.
                    this.active = input.readBool();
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
        if (this.tag != 72) {
            output.writeInt32(1, this.tag);
        }
        if (this.active) {
            output.writeBool(2, true);
        }
        super.writeTo(output);
    }
}
