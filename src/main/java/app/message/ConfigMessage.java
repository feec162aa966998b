/*
 * Holds a configuration record of strings, a flag, two small enum-like ints and two repeated
 * fields, and converts it to and from a protobuf-style wire stream through ProtoReader and
 * ProtoWriter. computeSize and writeTo walk the same fields in the same order, field 1 through 11,
 * and each skips a field left at its default, so the predicted size matches the bytes written.
 * mergeFrom reads tags until readTag returns 0 or skipField returns false. It overwrites scalars
 * and appends to the two repeated arrays, so merging twice into one instance accumulates tags and
 * entries. The inherited tag field doubles as field 1 and defaults to 212.
 */
package app.message;

public final class ConfigMessage extends BaseMessage {
    public java.lang.String title;
    public java.lang.String summary;
    public boolean enabled;
    /**
     * mergeFrom only ever stores 1 or 2 in mode and level; 1 is the default and is left off the
     * wire.
     */
    public int mode;
    public int level;
    public java.lang.String key;
    /**
     * Repeated string field 10; null elements are skipped when sizing and writing, not treated as
     * empty strings.
     */
    public java.lang.String[] tags;
    public java.lang.String description;
    public java.lang.String label;
    /**
     * Repeated nested message field 11; mergeFrom appends to it rather than replacing it.
     */
    public app.message.StatsMessage[] entries;

    public ConfigMessage() {
        title = "";
        summary = "";
        enabled = false;
        mode = 1;
        level = 1;
        key = "";
        tags = MessageUtil.EMPTY_STRINGS;
        description = "";
        entries = StatsMessage.lazyInstances();
        label = "";
        // The inherited tag is serialized as field 1 only when it differs from 212, so a freshly
        // built instance writes nothing for it.
        tag = 212;
        cachedSize = -1;
    }

    @Override
    public final int computeSize() {
        // Starts from the base class contribution; writeTo emits that part last, after the fields
        // below.
        int computedSize = super.computeSize();
        // Each condition here mirrors the one in writeTo; if they drift apart, the computed size
        // no longer equals the bytes written.
        if (tag != 212) {
            computedSize += ProtoWriter.computeInt32Size(1, tag);
        }
        if (!key.equals("")) {
            computedSize += ProtoWriter.computeStringSize(2, this.key);
        }
        if (!title.equals("")) {
            computedSize += ProtoWriter.computeStringSize(3, this.title);
        }
        if (!label.equals("")) {
            computedSize += ProtoWriter.computeStringSize(4, this.label);
        }
        if (!this.summary.equals("")) {
            computedSize += ProtoWriter.computeStringSize(5, this.summary);
        }
        if (enabled) {
            computedSize += ProtoWriter.computeBoolSize(6, enabled);
        }
        if (!this.description.equals("")) {
            computedSize += ProtoWriter.computeStringSize(7, this.description);
        }
        if (this.mode != 1) {
            computedSize += ProtoWriter.computeInt32Size(8, this.mode);
        }
        if (this.level != 1) {
            computedSize += ProtoWriter.computeInt32Size(9, this.level);
        }
        // Field 10's tag is the single byte 82 (10 << 3 | 2), so each non-null element adds its
        // length-prefixed size plus 1. For tags {"a", null, "bc"}: dataCount 2, dataSize 2 + 3 =
        // 5, total 7.
        if (this.tags != null && this.tags.length > 0) {
            int dataSize = 0;
            int dataCount = 0;
            for (int i = 0; i < this.tags.length; i++) {
                java.lang.String element = this.tags[i];
                if (element != null) {
                    dataCount++;
                    dataSize += ProtoWriter.computeStringSizeNoTag(element);
                }
            }
            computedSize += dataSize + 1 * dataCount;
        }

        // Each non-null entry is counted as its own tagged, length-prefixed record under field 11.
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; i++) {
                app.message.StatsMessage element = this.entries[i];
                if (element != null) {
                    computedSize += ProtoWriter.computeMessageSize(11, element);
                }
            }
        }
        return computedSize;
    }

    @Override
    public final BaseMessage mergeFrom(ProtoReader input) {
        while (true) {
            // Wire tags are field << 3 | type: 8 is field 1 as a varint, 18 is field 2
            // length-delimited, and 82 and 90 are fields 10 and 11.
            int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                default: {
                    // Unknown tags are skipped; when skipField returns false, parsing stops and
                    // the partly merged message is returned.
                    if (MessageUtil.skipField(input, tag))
                        break;
                    else
                        return this;
                }
                case 8: {
                    // The local tag is reused to hold the value read; the case has already been
                    // chosen, so this does not change dispatch.
                    tag = input.readInt32();
                    this.tag = tag;
                    break;
                }
                case 18: {
                    this.key = input.readString();
                    break;
                }
                case 26: {
                    this.title = input.readString();
                    break;
                }
                case 34: {
                    this.label = input.readString();
                    break;
                }
                case 42: {
                    this.summary = input.readString();
                    break;
                }
                case 48: {
                    this.enabled = input.readBool();
                    break;
                }
                case 58: {
                    this.description = input.readString();
                    break;
                }
                case 64: {
                    // Only 1 and 2 are accepted; any other value, such as 5, is read and
                    // discarded, leaving mode at its previous value.
                    final int value = input.readInt32();
                    switch (value) {
                        case 1:
                        case 2:
                            this.mode = value;
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 72: {
                    // Same rule as mode: values other than 1 or 2 are consumed but ignored.
                    final int value = input.readInt32();
                    switch (value) {
                        case 1:
                        case 2:
                            this.level = value;
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 82: {
                    // Grows the array by the run of field 10 values and keeps the existing
                    // elements. With 2 existing tags and 3 incoming, temp has length 5 and slots 2
                    // to 4 are filled.
                    int arrayLength = MessageUtil.countRepeated(input, 82);
                    int i = this.tags == null ? 0 : this.tags.length;
                    java.lang.String[] temp = new java.lang.String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.tags, 0, temp, 0, i);
                    }
                    // readTag after each value consumes the next field 10 tag, and the last value
                    // is read without it so the outer loop's readTag sees the following field.
                    // This assumes the counted values arrive back to back.
                    for (; i < temp.length - 1; i++) {
                        temp[i] = input.readString();
                        input.readTag();
                    }
                    temp[i] = input.readString(); // Last one without readTag().
                    this.tags = temp;
                    break;
                }
                case 90: {
                    // Same growth scheme as tags, but each slot gets a fresh StatsMessage filled
                    // by readMessage.
                    int arrayLength = MessageUtil.countRepeated(input, 90);
                    int i = this.entries == null ? 0 : this.entries.length;
                    app.message.StatsMessage[] temp = new app.message.StatsMessage[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.entries, 0, temp, 0, i);
                    }
                    for (; i < temp.length - 1; i++) {
                        temp[i] = new StatsMessage();
                        input.readMessage(temp[i]);
                        input.readTag();
                    }
                    // Last one without readTag().
                    temp[i] = new StatsMessage();
                    input.readMessage(temp[i]);
                    this.entries = temp;
                    break;
                }
            }
        }
    }

    @Override
    public final void writeTo(ProtoWriter output) {
        // Fields are written in ascending field number order, each omitted when at its default
        // value.
        if (tag != 212) {
            output.writeInt32(1, tag);
        }
        if (!key.equals("")) {
            output.writeString(2, this.key);
        }
        if (!title.equals("")) {
            output.writeString(3, this.title);
        }
        if (!label.equals("")) {
            output.writeString(4, this.label);
        }
        if (!summary.equals("")) {
            output.writeString(5, this.summary);
        }
        if (enabled) {
            output.writeBool(6, enabled);
        }
        if (!description.equals("")) {
            output.writeString(7, this.description);
        }
        if (this.mode != 1) {
            output.writeInt32(8, this.mode);
        }
        if (this.level != 1) {
            output.writeInt32(9, this.level);
        }
        if (this.tags != null && this.tags.length > 0) {
            for (int i = 0; i < this.tags.length; i++) {
                java.lang.String element = this.tags[i];
                if (element != null) {
                    output.writeString(10, element);
                }
            }
        }
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; i++) {
                app.message.StatsMessage element = this.entries[i];
                if (element != null) {
                    output.writeMessage(11, element);
                }
            }
        }
        // The base class part is written last, matching its inclusion at the start of computeSize.
        super.writeTo(output);
    }
}
