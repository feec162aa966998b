/*
 * Holds a message with five fields: an int32 in tag (field 1, default 256), an int32 priority
 * (field 2), the strings name and description (fields 3 and 4) and an int32 kind (field 5);
 * priority and kind both default to 1. writeTo emits only the fields that differ from their
 * defaults, and computeSize applies the same tests, so the two must be changed together. mergeFrom
 * checks priority and kind against fixed sets of accepted values, so for any other number a parsed
 * message keeps its prior value.
 */
package app.message;

public final class ConfigMessage2 extends BaseMessage {
    public String name;
    public String description;
    /**
     * mergeFrom only ever sets this to a value from 1 through 31; it starts at 1, which is also
     * the value writeTo leaves out.
     */
    public int kind;
    /**
     * Starts at 1, the value that is never written; mergeFrom accepts only the values listed in
     * its priority switch.
     */
    public int priority;

    public ConfigMessage2() {
        this.kind = 1;
        this.description = "";
        this.name = "";
        this.priority = 1;
        this.tag = 256;
        this.cachedSize = -1;
    }

    @Override
    public final int computeSize() {
        int size = super.computeSize();
        int tag = this.tag;

        if (tag != 256) {
            size += ProtoWriter.computeInt32Size(1, tag);
        }

        int priority = this.priority;

        // A priority of 1 costs no bytes, so a message that carried 1 on the wire looks the same
        // after parsing as one that never carried field 2.
        if (priority != 1) {
            size += ProtoWriter.computeInt32Size(2, priority);
        }

        if (!name.equals("")) {
            size += ProtoWriter.computeStringSize(3, name);
        }
        if (!description.equals("")) {
            size += ProtoWriter.computeStringSize(4, description);
        }

        int kind = this.kind;

        return size + (kind != 1 ? ProtoWriter.computeInt32Size(5, kind) : 0);
    }

    @Override
    public final BaseMessage mergeFrom(ProtoReader in) {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.tag = in.readInt32();
                    break;
                // Key 16 is field 2 as a varint ((2 << 3) | 0).
                case 16:
                    // The value is read even when it is then rejected, so the reader still moves
                    // on to the next key.
                    int value = in.readInt32();
                    // Only known values are taken; others are ignored.
                    switch (value) {
                        case -4:
                        case -3:
                        case -2:
                        case -1:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 23:
                        case 27:
                        case 67:
                        case 1052:
                        case 1058:
                        case 1063:
                        case 1067:
                        case 1500:
                            // Accepted values fall through to the break under default. For
                            // example, 1500 is stored, while 10 or 0 leaves priority unchanged.
                            this.priority = value;
                        default:
                            break;
                    }
                    break;
                case 26:
                    this.name = in.readString();
                    break;
                case 34:
                    this.description = in.readString();
                    break;
                // Key 40 is field 5 as a varint ((5 << 3) | 0).
                case 40:
                    int kindValue = in.readInt32();
                    // Only 1 through 31 are taken; 0, 32 or a negative value leaves kind as it
                    // was, which is 1 on a fresh instance.
                    switch (kindValue) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                        case 26:
                        case 27:
                        case 28:
                        case 29:
                        case 30:
                        case 31:
                            this.kind = kindValue;
                        default:
                            break;
                    }
                    break;
                default:
                    // Any key not listed goes to skipField, including a known field number sent
                    // with another wire type; if skipField returns false, the read ends.
                    if (!MessageUtil.skipField(in, tag)) {
                        return this;
                    }
            }
        }
    }

    @Override
    public final void writeTo(ProtoWriter out) {
        int value = this.tag;
        if (value != 256) {
            out.writeInt32(1, value);
        }

        int priority = this.priority;

        if (priority != 1) {
            out.writeInt32(2, priority);
        }

        if (!name.equals("")) {
            out.writeString(3, name);
        }
        if (!description.equals("")) {
            out.writeString(4, description);
        }

        int kind = this.kind;

        int i = kind;
        if (i != 1) {
            out.writeInt32(5, i);
        }

        // Fields go out in number order, 1 to 5, before the base class writes its part.
        super.writeTo(out);
    }
}
