/*
 * Holds a message with an int32 in tag (field 1, default 199), a string label (field 2) and two
 * int64 values, timestampMillis and byteCount (fields 3 and 4), which both default to 0.
 * computeSize counts each field, and writeTo writes it, only when it differs from its default.
 * getInstances hands out one shared zero-length array.
 */
package app.message;

import internal.SyncLocks;

public final class ProgressRecord extends BaseMessage {
    /**
     * Created once by getInstances; volatile so the unlocked first check sees an array once it has
     * been published.
     */
    public static volatile ProgressRecord[] _emptyArray;

    public String label;
    public long timestampMillis;
    public long byteCount;

    public ProgressRecord() {
        this.byteCount = 0L;
        this.timestampMillis = 0L;
        this.label = "";
        this.tag = 199;
        this.cachedSize = -1;
    }

    // Shared empty array, created lazily under the common lock.
    public static ProgressRecord[] getInstances() {
        if (_emptyArray == null) {
            synchronized (SyncLocks.LOCK) {
                // The second check inside the lock stops a racing thread from replacing an array
                // that has already been created.
                if (_emptyArray == null) {
                    _emptyArray = new ProgressRecord[0];
                }
            }
        }

        return _emptyArray;
    }

    @Override
    public final int computeSize() {
        int size = super.computeSize();
        int tag = this.tag;

        if (tag != 199) {
            size += ProtoWriter.computeInt32Size(1, tag);
        }

        // label must not be null, because equals is called on it; an empty label adds no bytes.
        if (!label.equals("")) {
            size += ProtoWriter.computeStringSize(2, label);
        }

        long timestamp = this.timestampMillis;
        // A value of 0 is left out, so a zero timestamp read back cannot be told apart from one
        // that was never sent.
        if (timestamp != 0L) {
            size += ProtoWriter.computeInt64Size(3, timestamp);
        }

        long count = this.byteCount;
        return size + (count != 0L ? ProtoWriter.computeInt64Size(4, count) : 0);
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
                case 18:
                    label = in.readString();
                    break;
                // Key 24 is field 3 as a varint ((3 << 3) | 0), and key 32 is field 4 in the same
                // way; both are read as 64-bit ints.
                case 24:
                    timestampMillis = in.readInt64();
                    break;
                case 32:
                    byteCount = in.readInt64();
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
        if (value != 199) {
            out.writeInt32(1, value);
        }

        if (!label.equals("")) {
            out.writeString(2, label);
        }
        long timestamp = this.timestampMillis;

        if (timestamp != 0L) {
            out.writeInt64(3, timestamp);
        }
        long count = this.byteCount;

        if (count != 0L) {
            out.writeInt64(4, count);
        }
        // Fields go out in number order 1 to 4, and then the base class writes its part.
        super.writeTo(out);
    }
}
