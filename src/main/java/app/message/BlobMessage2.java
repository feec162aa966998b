/*
 * Holds a message with four fields: an int32 kept in tag (field 1, default 246), a string title
 * (field 2), a byte payload (field 3) and a string summary (field 4). computeSize and writeTo
 * leave out each field that holds its default, using the same tests in the same order, so the size
 * reported matches what writeTo emits. mergeFrom reads fields back by key until it gets a key of
 * 0.
 */
package app.message;

import java.util.Arrays;
import internal.SyncLocks;

public final class BlobMessage2 extends BaseMessage {
    /**
     * Stays null until the first getInstances call; volatile so the unlocked check sees the array
     * once another thread has set it.
     */
    public static volatile BlobMessage2[] _emptyArray;

    public byte[] payload;
    public String summary;
    public String title;

    public BlobMessage2() {
        this.tag = 246;
        this.payload = MessageUtil.EMPTY_BYTES;
        this.summary = "";
        this.title = "";
        this.cachedSize = -1;
    }

    // Shared empty array, created lazily under the common lock.
    public static BlobMessage2[] getInstances() {
        if (_emptyArray == null) {
            synchronized (SyncLocks.LOCK) {
                // Checked again inside the lock, so two threads that both pass the first test
                // still create only one array.
                if (_emptyArray == null) {
                    _emptyArray = new BlobMessage2[0];
                }
            }
        }

        return _emptyArray;
    }

    @Override
    public final int computeSize() {
        int size = super.computeSize();
        int tag = this.tag;
        if (tag != 246) {
            size += ProtoWriter.computeInt32Size(1, tag);
        }

        // title and summary must not be null, because equals is called on them; an empty string
        // counts as unset and adds no bytes.
        if (!title.equals("")) {
            size += ProtoWriter.computeStringSize(2, title);
        }
        byte[] data = this.payload;
        // Compares contents, so any array equal to EMPTY_BYTES is left out, not only that exact
        // instance.
        if (!Arrays.equals(data, MessageUtil.EMPTY_BYTES)) {
            size += ProtoWriter.computeBytesSize(3, data);
        }

        String summary = this.summary;

        return size + (!summary.equals("") ? ProtoWriter.computeStringSize(4, summary) : 0);
    }

    @Override
    public final BaseMessage mergeFrom(ProtoReader in) {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Key 8 is field 1 as a varint ((1 << 3) | 0); when a key appears twice, the last
                // value read wins.
                case 8:
                    this.tag = in.readInt32();
                    break;
                // Key 18 is field 2 with wire type 2 ((2 << 3) | 2), a length-delimited string;
                // keys 26 and 34 follow the same pattern for fields 3 and 4.
                case 18:
                    this.title = in.readString();
                    break;
                case 26:
                    this.payload = in.readBytes();
                    break;
                case 34:
                    this.summary = in.readString();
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
        if (value != 246) {
            out.writeInt32(1, value);
        }

        if (!this.title.equals("")) {
            out.writeString(2, this.title);
        }
        byte[] data = this.payload;

        if (!Arrays.equals(data, MessageUtil.EMPTY_BYTES)) {
            out.writeBytes(3, data);
        }

        String summary = this.summary;
        if (!summary.equals("")) {
            out.writeString(4, summary);
        }

        // This message's own fields go out first, in field-number order, and then the base class
        // writes its part.
        super.writeTo(out);
    }
}
