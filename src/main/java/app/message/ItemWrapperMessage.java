/*
 * Wraps one optional ConfigBundle as field 2, beside the int tag field. A null item means the
 * field is absent. mergeFrom builds the nested message on first sight and merges any later
 * occurrences into the same instance.
 */
package app.message;

public final class ItemWrapperMessage extends BaseMessage {
    public ConfigBundle item = null;
    public ItemWrapperMessage() { tag = 207; cachedSize= -1; }
    @Override
    public final int computeSize() {
        int size = super.computeSize();
        if (tag != 207) {
            size += ProtoWriter.computeInt32Size(1, tag);
        }
        // Null marks the item as absent, and computeSize and writeTo test it the same way.
        if (item != null) {
            size += ProtoWriter.computeMessageSize(2, item);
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
                    // The instance is created only once and then reused, so a second field-2
                    // occurrence is merged into it by readMessage instead of replacing it.
                    if (item == null) {
                        item = new ConfigBundle();
                    }
                    reader.readMessage(item);
                    break;
                }
            }
        }
    }
    @Override
    public final void writeTo(ProtoWriter writer) {
        if (tag != 207) {
            writer.writeInt32(1, tag);
        }
        if (item != null) {
            writer.writeMessage(2, item);
        }
        super.writeTo(writer);
    }
}
