/*
 * Encodes and decodes a statistics record with an int tag, an int count and two long values, start
 * and end. Each is written only when non-zero, or when the tag differs from 588. lazyInstances
 * supplies a shared, lazily created empty array under a global lock, apart from the encode and
 * decode path.
 */
package app.message;

import internal.SyncLocks;

public final class StatsMessage extends BaseMessage {
    /**
     * Starts null and is set once by lazyInstances. Being volatile makes the fully built array
     * visible to other threads that read it without the lock.
     */
    public static volatile StatsMessage[] instances;
    public int count = 0;
    public long start = 0L;
    public long end = 0L;
    public StatsMessage() { tag = 588; cachedSize= -1; }
    public static StatsMessage[] lazyInstances() {
        // The volatile read avoids the lock once the array is set. The second check under
        // SyncLocks.LOCK keeps two threads from each creating one.
        if (instances == null) {
            synchronized (SyncLocks.LOCK) {
                if (instances == null) {
                    instances = new StatsMessage[0];
                }
            }
        }
        return instances;
    }
    @Override
    public final int computeSize() {
        int size = super.computeSize();
        if (tag != 588) {
            size += ProtoWriter.computeInt32Size(1, tag);
        }
        // Zero is the default and is omitted. Field numbers follow start 2, count 3, end 4, not
        // the order of the declarations.
        if (start != 0) {
            size += ProtoWriter.computeInt64Size(2, start);
        }
        if (count != 0) {
            size += ProtoWriter.computeInt32Size(3, count);
        }
        if (end != 0) {
            size += ProtoWriter.computeInt64Size(4, end);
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

                case 8: {
                    this.tag = reader.readInt32();
                    break;
                }
                case 16: {
                    // Tag 16 is field 2, a varint read as int64. Each occurrence replaces start.
                    start = reader.readInt64();
                    break;
                }
                case 24: {
                    // Tag 24 is field 3, count.
                    count = reader.readInt32();
                    break;
                }
                case 32: {
                    // Tag 32 is field 4, end.
                    end = reader.readInt64();
                    break;
                }
            }
        }
    }
    @Override
    public final void writeTo(ProtoWriter writer) {
        if (tag != 588) {
            writer.writeInt32(1, tag);
        }
        if (start != 0) {
            writer.writeInt64(2, start);
        }
        if (count != 0) {
            writer.writeInt32(3, count);
        }
        if (end != 0) {
            writer.writeInt64(4, end);
        }
        super.writeTo(writer);
    }
}
