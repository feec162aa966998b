/*
 * Encodes and decodes a profile record of four small enum-like ints, a title string and three
 * optional nested messages. Enum fields take a wire value only when it falls in the field's
 * accepted range. Nested messages are created on first occurrence and merged into on later ones.
 * computeSize and writeTo test the same conditions, so the computed size matches the bytes
 * written.
 */
package app.message;

/**
 * Wire layout: tag 1, level 2, state 3, priority 4, title 5, kind 6, header 7, detail 8, stats
 * 9. A field still at its initial value is left out of the output, so a reader that never sees it
 * keeps that same value.
 */
public final class ProfileMessage extends BaseMessage {
    /**
     * Accepted range is 1 to 6. mergeFrom ignores other values.
     */
    public int level = 1; //1,2,3,4,5,6
    public ContainerMessage2 detail = null;
    public StatsMessage stats = null;
    public LevelMessage header = null;
    public int kind = 1; //1,2,3,4,5
    public int priority = 1; //1,2,3,4,5,6
    public int state = 1; //1,2,3,4
    public String title = "";
    public ProfileMessage() { tag = 356; cachedSize= -1; }
    @Override
    public final int computeSize() {
        int size = super.computeSize();
        if (tag != 356) {
            size += ProtoWriter.computeInt32Size(1, tag);
        }
        if (level != 1) {
            size += ProtoWriter.computeInt32Size(2, level);
        }
        if (state != 1) {
            size += ProtoWriter.computeInt32Size(3, state);
        }
        if (priority != 1) {
            size += ProtoWriter.computeInt32Size(4, priority);
        }
        // title must be non-null, because equals is called on it. mergeFrom only ever assigns it
        // from readString.
        if (!title.equals("")) {
            size += ProtoWriter.computeStringSize(5, title);
        }
        if (kind != 1) {
            size += ProtoWriter.computeInt32Size(6, kind);
        }
        if (header != null) {
            size += ProtoWriter.computeMessageSize(7, header);
        }
        if (detail != null) {
            size += ProtoWriter.computeMessageSize(8, detail);
        }
        if (stats != null) {
            size += ProtoWriter.computeMessageSize(9, stats);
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
                // Tag 16 is field 2 as a varint. An out-of-range value such as 7 is read and
                // dropped, so level keeps its previous value.
                case 16: {
                    final int value = reader.readInt32();
                    switch (value) {
                        case 1: case 2: case 3: case 4: case 5: case 6: {
                            level = value;
                            break;
                        }
                    }
                    break;
                }
                // Tag 24 is field 3. state accepts only 1 to 4.
                case 24: {
                    final int value = reader.readInt32();
                    switch (value) {
                        case 1: case 2: case 3: case 4: {
                            state = value;
                            break;
                        }
                    }
                    break;
                }
                // Tag 32 is field 4. priority accepts 1 to 6.
                case 32: {
                    final int value = reader.readInt32();
                    switch (value) {
                        case 1: case 2: case 3: case 4: case 5: case 6: {
                            priority = value;
                            break;
                        }
                    }
                    break;
                }
                case 42: {
                    title = reader.readString();
                    break;
                }
                // Tag 48 is field 6. kind accepts 1 to 5, the narrowest of the enum ranges here.
                case 48: {
                    final int value = reader.readInt32();
                    switch (value) {
                        case 1: case 2: case 3: case 4: case 5: {
                            kind = value;
                            break;
                        }
                    }
                    break;
                }
                // The nested message is created only when it is still null, so repeated
                // occurrences of field 7 merge into one instance. The same pattern holds for
                // detail and stats.
                case 58: {
                    if (header == null) {
                        header = new LevelMessage();
                    }
                    reader.readMessage(header);
                    break;
                }
                case 66: {
                    if (detail == null) {
                        detail = new ContainerMessage2();
                    }
                    reader.readMessage(detail);
                    break;
                }
                case 74: {
                    if (stats == null) {
                        stats = new StatsMessage();
                    }
                    reader.readMessage(stats);
                    break;
                }
            }
        }
    }
    @Override
    public final void writeTo(ProtoWriter writer) {
        if (tag != 356) {
            writer.writeInt32(1, tag);
        }
        if (level != 1) {
            writer.writeInt32(2, level);
        }
        if (state != 1) {
            writer.writeInt32(3, state);
        }
        if (priority != 1) {
            writer.writeInt32(4, priority);
        }
        if (!title.equals("")) {
            writer.writeString(5, title);
        }
        if (kind != 1) {
            writer.writeInt32(6, kind);
        }
        if (header != null) {
            writer.writeMessage(7, header);
        }
        if (detail != null) {
            writer.writeMessage(8, detail);
        }
        if (stats != null) {
            writer.writeMessage(9, stats);
        }
        // The base class writes after this class's own fields.
        super.writeTo(writer);
    }
}
