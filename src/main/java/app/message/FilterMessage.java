/*
 * Holds a repeated list of strings plus two small enum-like ints, kind and flags, and converts
 * them to and from the wire as fields 2 to 4, with the inherited tag as field 1 defaulting to 214.
 * Sizing and writing omit fields at their defaults and null list elements, in matching order; the
 * default is 1 for kind and flags. mergeFrom keeps only 1 or 2 for kind and flags and appends
 * incoming values to the existing array.
 */
package app.message;

public final class FilterMessage extends BaseMessage {
    /**
     * Field 4; it starts as the shared empty array from MessageUtil, which mergeFrom replaces with
     * a new array rather than writing into it.
     */
    public java.lang.String[] values;
    /**
     * kind and flags take only 1 or 2 from mergeFrom; 1 is the default and is not written.
     */
    public int kind;
    public int flags;

    public FilterMessage() {
        this.values = MessageUtil.EMPTY_STRINGS;
        this.kind = 1;
        this.flags = 1;
        this.tag = 214;
        this.cachedSize = -1;
    }

    @Override
    public final int computeSize() {
        int computedSize = super.computeSize();
        if (this.tag != 214) {
            computedSize += ProtoWriter.computeInt32Size(1, this.tag);
        }
        if (this.kind != 1) {
            computedSize += ProtoWriter.computeInt32Size(2, this.kind);
        }
        if (this.flags != 1) {
            computedSize += ProtoWriter.computeInt32Size(3, this.flags);
        }
        // Field 4 has the one-byte tag 34, so the total is each string's length-prefixed size plus
        // 1 per non-null element; values {"ab", "c"} gives 3 + 2 + 2 = 7.
        if (this.values != null && this.values.length > 0) {
            int dataSize = 0;
            int dataCount = 0;
            for (int i = 0; i < this.values.length; i++) {
                java.lang.String element = this.values[i];
                if (element != null) {
                    dataCount++;
                    dataSize += ProtoWriter.computeStringSizeNoTag(element);
                }
            }
            computedSize += dataSize + 1 * dataCount;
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
                case 16: {
                    // Values other than 1 and 2 are read and dropped, leaving kind unchanged;
                    // cases 1 and 2 store the value the same way.
                    final int value = input.readInt32();
                    switch (value) {
                        case 1: {
                            this.kind = value;
                            break;
                        }
                        case 2: {
                            this.kind = value;
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                }
                case 24: {
                    // Same filtering as kind: an out-of-range flags value, such as 3, has no
                    // effect.
                    final int value = input.readInt32();
                    switch (value) {
                        case 1: {
                            this.flags = value;
                            break;
                        }
                        case 2: {
                            this.flags = value;
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                }
                case 34: {
                    // Builds a new array with the existing values followed by the run of field 4
                    // strings; existing length 0 and a run of 3 gives length 3, filled at 0 to 2.
                    final int arrayLength = MessageUtil.countRepeated(input, 34);
                    int i = (this.values == null) ? 0 : this.values.length;
                    final String[] array = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.values, 0, array, 0, i);
                    }
                    // Each readTag between strings consumes the repeated tag; the last string is
                    // read without it so the outer loop sees the next field.
                    while (i < array.length - 1) {
                        array[i] = input.readString();
                        input.readTag();
                        ++i;
                    }
                    // Last one without readTag().
                    array[i] = input.readString();
                    this.values = array;
                    break;
                }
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
        if (this.tag != 214) {
            output.writeInt32(1, this.tag);
        }
        if (this.kind != 1) {
            output.writeInt32(2, this.kind);
        }
        if (this.flags != 1) {
            output.writeInt32(3, this.flags);
        }
        // Each non-null value becomes its own field 4 record, in array order.
        if (this.values != null && this.values.length > 0) {
            for (int i = 0; i < this.values.length; i++) {
                java.lang.String element = this.values[i];
                if (element != null) {
                    output.writeString(4, element);
                }
            }
        }
        super.writeTo(output);
    }
}
