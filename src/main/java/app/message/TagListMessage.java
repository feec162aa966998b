/*
 * Encodes and decodes a message with an int tag and a repeated string field (tags, field 2).
 * mergeFrom appends incoming strings to the existing array. writeTo and computeSize skip null
 * entries, so the size matches the bytes written.
 */
package app.message;

public final class TagListMessage extends BaseMessage {
    /**
     * Starts null rather than empty. computeSize and writeTo treat null like an empty array, and
     * mergeFrom treats it as zero existing entries.
     */
    public String[] tags;
    public TagListMessage() { tag = 57; cachedSize= -1; }
    @Override
    public final int computeSize() {
        int size = super.computeSize();
        if (tag != 57) {
            size += ProtoWriter.computeInt32Size(1, tag);
        }
        if (tags != null && tags.length > 0) {
            int dataSize = 0;
            int dataCount = 0;
            for (int i = 0; i < tags.length; i++) {
                String element = tags[i];
                if (element != null) {
                    dataCount++;
                    dataSize += ProtoWriter.computeStringSizeNoTag(element);
                }
            }
            // Tag 18 fits in one varint byte, so each non-null string adds one tag byte to its own
            // size. For example, {"a", null, "bc"} gives 2 + 3 data bytes plus 2 tag bytes, which
            // is 7.
            size += dataSize + dataCount;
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
                case 18: {
                    // countRepeated gives how many consecutive field-2 strings follow. The first
                    // string's tag was already consumed by the outer readTag.
                    final int fieldSize = MessageUtil.countRepeated(reader, 18);
                    final String[] ary = tags;
                    final int currentSize = ary == null ? 0 : ary.length;
                    final String[] newAry = new String[fieldSize + currentSize];
                    if (currentSize != 0) {
                        System.arraycopy(ary, 0, newAry, 0, currentSize);
                    }
                    for (int i = currentSize; i < newAry.length - 1; i++) {
                        newAry[i] = reader.readString();
                        reader.readTag();
                    }
                    // The last string is read without a following readTag, so the outer loop reads
                    // the next field's tag itself.
                    newAry[newAry.length - 1] = reader.readString();
                    tags = newAry;
                    break;
                }
            }
        }
    }
    @Override
    public final void writeTo(ProtoWriter writer) {
        if (tag != 57) {
            writer.writeInt32(1, tag);
        }
        if (tags != null && tags.length > 0) {
            for (int i = 0; i < tags.length; i++) {
                String element = tags[i];
                if (element != null) {
                    writer.writeString(2, element);
                }
            }
        }
        super.writeTo(writer);
    }
}
