/*
 * Encodes and decodes a message with an int tag, a mode limited to 1 to 4 (field 2), and a
 * repeated int64 field (values, field 3). mergeFrom appends incoming values to the existing array,
 * whether they arrive one per tag or packed. writeTo emits each value under its own tag, and
 * computeSize counts those bytes. Fields at their initial values are omitted.
 */
package app.message;

public final class CounterMessage extends BaseMessage {
    public long[] values = MessageUtil.EMPTY_LONG_ARRAY;
    /**
     * Only 1 to 4 is accepted from the wire. The default 1 is not written.
     */
    public int mode = 1; //1,2,3,4
    public CounterMessage() { tag = 365; cachedSize= -1; }
    @Override
    public final int computeSize() {
        int size = super.computeSize();
        if (tag != 365) {
            size += ProtoWriter.computeInt32Size(1, tag);
        }
        if (mode != 1) {
            size += ProtoWriter.computeInt32Size(2, mode);
        }
        if (values != null && values.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < values.length; i++) {
                dataSize += ProtoWriter.computeInt64SizeNoTag(values[i]);
            }
            // One tag byte per element, since tag 24 fits in one varint byte. For example, values
            // {5, 300} gives 1 + 2 data bytes plus 2 tag bytes, which is 5.
            size += dataSize + values.length;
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
                    final int value = reader.readInt32();
                    // A value outside 1 to 4 is read and discarded, so mode keeps whatever it held
                    // before.
                    switch (value) {
                        case 1: case 2: case 3: case 4: {
                            mode = value;
                            break;
                        }
                    }
                    break;
                }
                case 24: {
                    // Unpacked form. countRepeated gives the number of consecutive field-3 values.
                    // They are appended after the existing values, with a tag read between them.
                    final int fieldSize = MessageUtil.countRepeated(reader, 24);
                    final long[] ary = values;
                    final int currentSize = ary == null ? 0 : ary.length;
                    final long[] newAry = new long[fieldSize + currentSize];
                    if (currentSize != 0) {
                        System.arraycopy(ary, 0, newAry, 0, currentSize);
                    }
                    for (int i = currentSize; i < newAry.length - 1; i++) {
                        newAry[i] = reader.readInt64();
                        reader.readTag();
                    }
                    // The final value is read without a trailing readTag, leaving the next field's
                    // tag for the outer loop.
                    newAry[newAry.length - 1] = reader.readInt64();
                    values = newAry;
                    break;
                }
                case 26: {
                    // Packed form. A counting pass over the bounded bytes sizes the array, then
                    // the reader rewinds and a second pass fills it.
                    final int length = reader.readRawVarint32();
                    final int limit = reader.pushLimit(length);
                    int arrayLength = 0;
                    final int startPos = reader.position();
                    // No value is filtered here, so arrayLength equals the number of varints
                    // within the limit, and the second pass reads exactly that many.
                    for (; reader.bytesUntilLimit() > 0; arrayLength++) {
                        reader.readInt64();
                    }
                    reader.rewindTo(startPos);
                    final long[] ary = values;
                    final int currentSize = ary == null ? 0 : ary.length;
                    final long[] newAry = new long[arrayLength + currentSize];
                    if (currentSize != 0) {
                        System.arraycopy(ary, 0, newAry, 0, currentSize);
                    }
                    for (int i = currentSize; i < newAry.length; i++) {
                        newAry[i] = reader.readInt64();
                    }
                    values = newAry;
                    reader.popLimit(limit);
                    break;
                }
            }
        }
    }
    @Override
    public final void writeTo(ProtoWriter writer) {
        if (tag != 365) {
            writer.writeInt32(1, tag);
        }
        if (mode != 1) {
            writer.writeInt32(2, mode);
        }
        if (values != null && values.length > 0) {
            for (int i = 0; i < values.length; i++) {
                // Values are written unpacked, one tag per value, regardless of how they were
                // received.
                writer.writeInt64(3, values[i]);
            }
        }
        super.writeTo(writer);
    }
}
