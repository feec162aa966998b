/*
 * Groups two optional ProgressRecord messages, head and tail, with a repeated list of them, items,
 * as fields 2 to 4, plus the inherited tag as field 1 with default 198. computeSize and writeTo
 * cover the same fields in the same order and omit null messages and null list elements. mergeFrom
 * creates head and tail the first time they appear and reuses them after that. It appends each run
 * of field 4 records to items rather than replacing the array.
 */
package app.message;

public final class ContainerMessage extends BaseMessage {
    /**
     * Null means absent: nothing is sized or written for it.
     */
    public app.message.ProgressRecord head;
    public app.message.ProgressRecord tail;
    /**
     * Field 4; null elements are skipped when sizing and writing.
     */
    public app.message.ProgressRecord[] items;

    public ContainerMessage() {
        this.items = ProgressRecord.getInstances();
        this.head = null;
        this.tail = null;
        this.tag = 198;
        this.cachedSize = -1;
    }

    @Override
    public final int computeSize() {
        int computedSize = super.computeSize();
        if (this.tag != 198) {
            computedSize += ProtoWriter.computeInt32Size(1, this.tag);
        }
        // Each present message is counted with its tag and length prefix, mirroring writeTo.
        if (this.head != null) {
            computedSize += ProtoWriter.computeMessageSize(2, this.head);
        }
        if (this.tail != null) {
            computedSize += ProtoWriter.computeMessageSize(3, this.tail);
        }
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                final app.message.ProgressRecord element = this.items[i];
                if (element != null) {
                    computedSize += ProtoWriter.computeMessageSize(4, element);
                }
            }
        }
        return computedSize;
    }

    @Override
    public final BaseMessage mergeFrom(ProtoReader input) {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 8: {
                    this.tag = input.readInt32();
                    break;
                }
                case 18: {
                    // head is allocated only when absent, so a second field 2 in the stream is
                    // read into the same object instead of a new one.
                    if (this.head == null) {
                        this.head = new ProgressRecord();
                    }
                    input.readMessage(this.head);
                    break;
                }
                case 26: {
                    if (this.tail == null) {
                        this.tail = new ProgressRecord();
                    }
                    input.readMessage(this.tail);
                    break;
                }
                case 34: {
                    // Appends the incoming run of field 4 records after the existing items. With 1
                    // existing item and a run of 2, array has length 3 and slots 1 and 2 get new
                    // records.
                    final int arrayLength = MessageUtil.countRepeated(input, 34);
                    int i = (this.items == null) ? 0 : this.items.length;
                    final ProgressRecord[] array = new ProgressRecord[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.items, 0, array, 0, i);
                    }
                    // readTag between records consumes the repeated field 4 tag; the final record
                    // skips it so the outer loop reads the next tag itself.
                    while (i < array.length - 1) {
                        array[i] = new ProgressRecord();
                        input.readMessage(array[i]);
                        input.readTag();
                        ++i;
                    }
                    // Last one without readTag().
                    array[i] = new ProgressRecord();
                    input.readMessage(array[i]);
                    this.items = array;
                    break;
                }
                // Unknown fields are skipped; if skipField returns false, parsing stops.
                default: {
                    if (MessageUtil.skipField(input, tag)) {
                        break;
                    }
                    return this;
                }
            }
        }
    }

    @Override
    public final void writeTo(ProtoWriter output) {
        if (this.tag != 198) {
            output.writeInt32(1, this.tag);
        }
        if (this.head != null) {
            output.writeMessage(2, this.head);
        }
        if (this.tail != null) {
            output.writeMessage(3, this.tail);
        }
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                final app.message.ProgressRecord element = this.items[i];
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }
        // Base class content goes last, as it was counted first in computeSize.
        super.writeTo(output);
    }
}
