/*
 * Holds two independent repeated string lists, primary as field 2 and secondary as field 3, with
 * the inherited tag as field 1 defaulting to 58. Sizing and writing treat both lists alike and
 * skip null elements. mergeFrom appends each run of incoming strings to the matching list, so
 * repeated merges accumulate.
 */
package app.message;

public final class ListMessage extends BaseMessage {
    public java.lang.String[] primary;
    public java.lang.String[] secondary;

    public ListMessage() {
        // Both fields start as the same shared empty array; mergeFrom never writes into it but
        // allocates a new array, so the two lists do not become linked.
        this.secondary = this.primary = MessageUtil.EMPTY_STRINGS;
        this.tag = 58;
        this.cachedSize = -1;
    }

    @Override
    public final int computeSize() {
        int computedSize = super.computeSize();
        if (this.tag != 58) {
            computedSize += ProtoWriter.computeInt32Size(1, this.tag);
        }
        // Fields 2 and 3 have one-byte tags (18 and 26), so each non-null string adds its
        // length-prefixed size plus 1; primary {"x", null} adds 2 + 1 = 3.
        if (this.primary != null && this.primary.length > 0) {
            int dataSize = 0;
            int dataCount = 0;
            for (int i = 0; i < this.primary.length; i++) {
                java.lang.String element = this.primary[i];
                if (element != null) {
                    dataCount++;
                    dataSize += ProtoWriter.computeStringSizeNoTag(element);
                }
            }
            computedSize += dataSize + 1 * dataCount;
        }
        // Counted separately from primary, with the same rule.
        if (this.secondary != null && this.secondary.length > 0) {
            int dataSize = 0;
            int dataCount = 0;
            for (int i = 0; i < this.secondary.length; i++) {
                java.lang.String element = this.secondary[i];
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
            int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                default: {
                    // Unknown fields are skipped; a false result from skipField returns the
                    // message as merged so far.
                    if (MessageUtil.skipField(input, tag))
                        break;
                    else
                        return this;
                }
                case 8: {
                    // The value read goes into the local tag before being stored; the case is
                    // already chosen, so this only feeds the assignment.
                    tag = input.readInt32();
                    this.tag = tag;
                    break;
                }
                case 18: {
                    // Extends primary by the run of field 2 strings; existing length 1 plus a run
                    // of 2 gives an array of 3, filled at 1 and 2.
                    int arrayLength = MessageUtil.countRepeated(input, 18);
                    int i = this.primary == null ? 0 : this.primary.length;
                    java.lang.String[] array = new java.lang.String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.primary, 0, array, 0, i);
                    }
                    // readTag after all but the last string consumes the repeated tag 18; the last
                    // is read alone so the outer readTag sees the following field.
                    for (; i < array.length - 1; i++) {
                        array[i] = input.readString();
                        input.readTag();
                    }
                    array[i] = input.readString();
                    this.primary = array;
                    break;
                }
                case 26: {
                    // Same append scheme as primary, keyed on tag 26.
                    int arrayLength = MessageUtil.countRepeated(input, 26);
                    int i = this.secondary == null ? 0 : this.secondary.length;
                    java.lang.String[] array = new java.lang.String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.secondary, 0, array, 0, i);
                    }
                    for (; i < array.length - 1; i++) {
                        array[i] = input.readString();
                        input.readTag();
                    }
                    array[i] = input.readString();
                    this.secondary = array;
                    break;
                }
            }
        }
    }

    @Override
    public final void writeTo(ProtoWriter output) {
        if (this.tag != 58) {
            output.writeInt32(1, this.tag);
        }
        // Each non-null string of primary is written as its own field 2 record, then all of
        // secondary as field 3.
        if (this.primary != null && this.primary.length > 0) {
            for (int i = 0; i < this.primary.length; i++) {
                java.lang.String element = this.primary[i];
                if (element != null) {
                    output.writeString(2, element);
                }
            }
        }
        if (this.secondary != null && this.secondary.length > 0) {
            for (int i = 0; i < this.secondary.length; i++) {
                java.lang.String element = this.secondary[i];
                if (element != null) {
                    output.writeString(3, element);
                }
            }
        }
        super.writeTo(output);
    }
}
