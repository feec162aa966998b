/*
 * Carries three strings, name, alias and comment, as fields 2 to 4, plus the inherited tag as
 * field 1 with default 71, and sizes, reads and writes them in the same protobuf-style way.
 * Defaults are left off the wire, and mergeFrom overwrites each field it meets until readTag
 * returns 0 or skipField returns false.
 */
package app.message;

public final class ContactMessage extends BaseMessage {
    public java.lang.String name;
    public java.lang.String alias;
    public java.lang.String comment;

    public ContactMessage() {
        this.name = "";
        this.alias = "";
        this.comment = "";
        this.tag = 71;
        this.cachedSize = -1;
    }

    @Override
    public final int computeSize() {
        int computedSize = super.computeSize();
        // Empty strings and a tag of 71 add nothing, matching the checks in writeTo, so a new
        // instance sizes to the base class part alone.
        if (this.tag != 71) {
            computedSize += ProtoWriter.computeInt32Size(1, this.tag);
        }
        if (!this.name.equals("")) {
            computedSize += ProtoWriter.computeStringSize(2, this.name);
        }
        if (!this.alias.equals("")) {
            computedSize += ProtoWriter.computeStringSize(3, this.alias);
        }
        if (!this.comment.equals("")) {
            computedSize += ProtoWriter.computeStringSize(4, this.comment);
        }
        return computedSize;
    }

    @Override
    public final BaseMessage mergeFrom(ProtoReader input) {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // A field 1 varint replaces the tag; the last occurrence wins, as with the string
                // fields below.
                case 8: {
                    this.tag = input.readInt32();
                    continue;
                }
                case 18: {
                    this.name = input.readString();
                    continue;
                }
                case 26: {
                    this.alias = input.readString();
                    continue;
                }
                case 34: {
                    this.comment = input.readString();
                    continue;
                }
                // Unknown fields are skipped; a false result from skipField ends the merge with
                // whatever was read so far.
                default: {
                    if (MessageUtil.skipField(input, tag)) {
                        continue;
                    }
                    return this;
                }
            }
        }
    }

    @Override
    public final void writeTo(ProtoWriter output) {
        if (this.tag != 71) {
            output.writeInt32(1, this.tag);
        }
        if (!this.name.equals("")) {
            output.writeString(2, this.name);
        }
        if (!this.alias.equals("")) {
            output.writeString(3, this.alias);
        }
        if (!this.comment.equals("")) {
            output.writeString(4, this.comment);
        }
        super.writeTo(output);
    }
}
