/*
 * Encodes and decodes a message with an int tag, a repeated enum-like int field (codes, field 2)
 * and a repeated string field (names, field 3). mergeFrom appends to the existing arrays rather
 * than replacing them. It accepts codes both one per tag and in packed length-delimited form, and
 * it keeps only values 1 to 6. writeTo always emits codes one per tag and skips null names, and
 * computeSize counts exactly those bytes.
 */
package app.message;

public final class CodeListMessage extends BaseMessage {
    /**
     * Values reach this array from mergeFrom only after the 1 to 6 filter. writeTo and computeSize
     * do not check the range of values set directly.
     */
    public int[] codes = MessageUtil.EMPTY_INT_ARRAY; //1,2,3,4,5,6
    public String[] names = MessageUtil.EMPTY_STRINGS;
    public CodeListMessage() { tag = 20; cachedSize= -1; }
    @Override
    public final int computeSize() {
        int size = super.computeSize();
        if (tag != 20) {
            size += ProtoWriter.computeInt32Size(1, tag);
        }
        if (codes != null && codes.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < codes.length; i++) {
                dataSize += ProtoWriter.computeInt32SizeNoTag(codes[i]);
            }
            // Each element costs one tag byte, because tag 16 fits in a single varint byte. For
            // example, codes {1, 3} gives dataSize 2 plus 2 tag bytes, which is 4.
            size += dataSize + codes.length;
        }
        if (names != null && names.length > 0) {
            int dataSize = 0;
            int dataCount = 0;
            for (int i = 0; i < names.length; i++) {
                String element = names[i];
                if (element != null) {
                    dataCount++;
                    dataSize += ProtoWriter.computeStringSizeNoTag(element);
                }
            }
            // Null entries add neither size nor a tag byte, which matches writeTo skipping them.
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
                case 16: {
                    // Unpacked form. countRepeated supplies how many consecutive field-2 values to
                    // read, and the first value's tag has already been consumed by the readTag at
                    // the top of the loop.
                    final int fieldSize = MessageUtil.countRepeated(reader, 16);
                    final int[] ary = new int[fieldSize];
                    int count = 0;
                    for (int i = 0; i < fieldSize; i++) {
                        // A tag precedes every value after the first. Reading it here keeps the
                        // reader aligned on the next value.
                        if (i != 0) {
                            reader.readTag();
                        }
                        final int value = reader.readInt32();
                        // Values outside 1 to 6 are dropped, so count can end below fieldSize and
                        // the tail of ary stays unused.
                        switch (value) {
                            case 1: case 2: case 3: case 4: case 5: case 6: {
                                ary[count++] = value;
                                break;
                            }
                        }
                    }
                    if (count != 0) {
                        final int[] ary2 = codes;
                        final int currentSize = ary2 == null ? 0 : ary2.length;
                        // The scratch array is used directly only when nothing is stored yet and
                        // no value was dropped. Otherwise only the first count entries are
                        // appended. For example, existing {2} with incoming 3, 9, 5 gives {2, 3,
                        // 5}.
                        if (currentSize == 0 && count == fieldSize) {
                            codes = ary;
                        } else {
                            final int[] newAry = new int[currentSize + count];
                            if (currentSize != 0) {
                                System.arraycopy(ary2, 0, newAry, 0, currentSize);
                            }
                            System.arraycopy(ary, 0, newAry, currentSize, count);
                            codes = newAry;
                        }
                    }
                    break;
                }
                case 18: {
                    // Packed form. The length prefix bounds the values, and pushLimit confines
                    // reads to them. A first pass counts the valid values, then the reader rewinds
                    // to startPos and a second pass fills the array.
                    final int length = reader.readRawVarint32();
                    final int limit = reader.pushLimit(length);
                    int arrayLength = 0;
                    final int startPos = reader.position();
                    while (reader.bytesUntilLimit() > 0) {
                        final int value = reader.readInt32();
                        switch (value) {
                            case 1: case 2: case 3: case 4: case 5: case 6: {
                                arrayLength++;
                                break;
                            }
                        }
                    }
                    // When no value is valid, the first pass has already consumed every byte up to
                    // the limit, so no rewind is needed and codes is left unchanged.
                    if (arrayLength != 0) {
                        reader.rewindTo(startPos);
                        final int[] ary = codes;
                        final int currentSize = ary == null ? 0 : ary.length;
                        final int[] newAry = new int[arrayLength + currentSize];
                        if (currentSize != 0) {
                            System.arraycopy(ary, 0, newAry, 0, currentSize);
                        }
                        int count = currentSize;
                        while (reader.bytesUntilLimit() > 0) {
                            final int value = reader.readInt32();
                            switch (value) {
                                case 1: case 2: case 3: case 4: case 5: case 6: {
                                    newAry[count++] = value;
                                    break;
                                }
                            }
                        }
                        codes = newAry;
                    }
                    reader.popLimit(limit);
                    break;
                }
                case 26: {
                    // The strings are appended after any names already held. A tag is read between
                    // strings, but not after the last one.
                    final int fieldSize = MessageUtil.countRepeated(reader, 26);
                    final String[] ary = names;
                    final int currentSize = ary == null ? 0 : ary.length;
                    final String[] newAry = new String[fieldSize + currentSize];
                    if (currentSize != 0) {
                        System.arraycopy(ary, 0, newAry, 0, currentSize);
                    }
                    for (int i = currentSize; i < newAry.length - 1; i++) {
                        newAry[i] = reader.readString();
                        reader.readTag();
                    }
                    // The last string is read without a following readTag, so the outer loop's
                    // readTag picks up the next field.
                    newAry[newAry.length - 1] = reader.readString();
                    names = newAry;
                    break;
                }
            }
        }
    }
    @Override
    public final void writeTo(ProtoWriter writer) {
        if (tag != 20) {
            writer.writeInt32(1, tag);
        }
        if (codes != null && codes.length > 0) {
            for (int i = 0; i < codes.length; i++) {
                // Codes are always written unpacked, one field-2 tag per element, even when they
                // arrived packed.
                writer.writeInt32(2, codes[i]);
            }
        }
        if (names != null && names.length > 0) {
            for (int i = 0; i < names.length; i++) {
                String element = names[i];
                if (element != null) {
                    writer.writeString(3, element);
                }
            }
        }
        super.writeTo(writer);
    }
}
