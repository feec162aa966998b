/*
 * Encodes and decodes a settings record of three booleans, a name string, a token byte array and
 * an optional nested ConfigBundle. Booleans are written only when true, strings and byte arrays
 * only when non-empty, and the nested message only when non-null. mergeFrom overwrites scalars on
 * each occurrence but merges repeated owner fields into one instance.
 */
package app.message;

import java.util.Arrays;

/**
 * Field numbers are tag 1, owner 2, pinned 3, token 4, name 5, active 6, hidden 7. Output
 * follows field number, not the order of the declarations.
 */
public final class SettingsMessage extends BaseMessage {
    public boolean active = false;
    /**
     * Null means absent. mergeFrom creates the instance on first sight and merges any later owner
     * fields into it.
     */
    public ConfigBundle owner = null;
    public boolean pinned = false;
    public String name = "";
    public boolean hidden = false;
    public byte[] token = MessageUtil.EMPTY_BYTES;
    public SettingsMessage() { tag = 208; cachedSize= -1; }
    @Override
    public final int computeSize() {
        int size = super.computeSize();
        if (tag != 208) {
            size += ProtoWriter.computeInt32Size(1, tag);
        }
        if (owner != null) {
            size += ProtoWriter.computeMessageSize(2, owner);
        }
        // Booleans are written only when true. Absence decodes to the initial false, so false
        // needs no bytes.
        if (pinned) {
            size += ProtoWriter.computeBoolSize(3, pinned);
        }
        // Compared by contents, so any empty token, whatever the instance, is omitted.
        if (!Arrays.equals(token, MessageUtil.EMPTY_BYTES)) {
            size += ProtoWriter.computeBytesSize(4, token);
        }
        // name must stay non-null, because equals is called on it.
        if (!name.equals("")) {
            size += ProtoWriter.computeStringSize(5, name);
        }
        if (active) {
            size += ProtoWriter.computeBoolSize(6, active);
        }
        if (hidden) {
            size += ProtoWriter.computeBoolSize(7, hidden);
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
                    if (owner == null) {
                        owner = new ConfigBundle();
                    }
                    reader.readMessage(owner);
                    break;
                }
                case 24: {
                    pinned = reader.readBool();
                    break;
                }
                case 34: {
                    // Tag 34 is field 4, length-delimited. The token array is replaced, not
                    // appended to.
                    token = reader.readBytes();
                    break;
                }
                case 42: {
                    name = reader.readString();
                    break;
                }
                case 48: {
                    active = reader.readBool();
                    break;
                }
                case 56: {
                    hidden = reader.readBool();
                    break;
                }
            }
        }
    }
    @Override
    public final void writeTo(ProtoWriter writer) {
        if (tag != 208) {
            writer.writeInt32(1, tag);
        }
        if (owner != null) {
            writer.writeMessage(2, owner);
        }
        if (pinned) {
            writer.writeBool(3, pinned);
        }
        if (!Arrays.equals(token, MessageUtil.EMPTY_BYTES)) {
            writer.writeBytes(4, token);
        }
        if (!name.equals("")) {
            writer.writeString(5, name);
        }
        if (active) {
            writer.writeBool(6, active);
        }
        if (hidden) {
            writer.writeBool(7, hidden);
        }
        super.writeTo(writer);
    }
}
