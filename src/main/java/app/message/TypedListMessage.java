/*
 * Holds a repeated string list, names, as field 3 and an enum-like category as field 2, with the
 * inherited tag as field 1 defaulting to 241. computeSize and writeTo apply the same default
 * checks and skip null names. mergeFrom accepts a category only in 0 to 7 and appends each run of
 * incoming names to the existing array.
 */
package app.message;

public final class TypedListMessage extends BaseMessage {
    public java.lang.String[] names;
    /**
     * mergeFrom stores only 0 to 7 here; 0 is the default and is not written.
     */
    public int category;

    public TypedListMessage() {
        this.names = MessageUtil.EMPTY_STRINGS;
        this.category = 0;
        this.tag = 241;
        this.cachedSize = -1;
    }

    @Override
    public final int computeSize() {
        int computedSize = super.computeSize();
        if (this.tag != 241) {
            computedSize += ProtoWriter.computeInt32Size(1, this.tag);
        }
        if (this.category != 0) {
            computedSize += ProtoWriter.computeInt32Size(2, this.category);
        }
        // Field 3 uses the one-byte tag 26, so each non-null name adds its length-prefixed size
        // plus 1; names {"abc"} adds 4 + 1 = 5.
        if (this.names != null && this.names.length > 0) {
            int dataSize = 0;
            int dataCount = 0;
            for (int i = 0; i < this.names.length; i++) {
                java.lang.String element = this.names[i];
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
                    // Values 0 to 7 are stored, after which control falls into default and its
                    // break; any other value, such as 8, is read and discarded.
                    final int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            this.category = value;
                        default:
                            break;
                    }
                    break;
                }
                case 26: {
                    // The new array is the old names followed by the run of field 3 strings; 2
                    // existing and 1 incoming gives length 3, the loop body is skipped, and only
                    // the final read fills slot 2.
                    final int arrayLength = MessageUtil.countRepeated(input, 26);
                    int i = (this.names == null) ? 0 : this.names.length;
                    final String[] array = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.names, 0, array, 0, i);
                    }
                    // Between strings readTag consumes the repeated tag 26; the last one is read
                    // without it so the outer loop reads the next tag.
                    while (i < array.length - 1) {
                        array[i] = input.readString();
                        input.readTag();
                        ++i;
                    }
                    // Last one without readTag().
                    array[i] = input.readString();
                    this.names = array;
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
        if (this.tag != 241) {
            output.writeInt32(1, this.tag);
        }
        if (this.category != 0) {
            output.writeInt32(2, this.category);
        }
        // Each non-null name is written as its own field 3 record after the category.
        if (this.names != null && this.names.length > 0) {
            for (int i = 0; i < this.names.length; i++) {
                final java.lang.String element = this.names[i];
                if (element != null) {
                    output.writeString(3, element);
                }
            }
        }
        super.writeTo(output);
    }
}
