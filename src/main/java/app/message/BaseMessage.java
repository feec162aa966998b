package app.message;

/**
 * Base of the wire messages. Field 1 of every message is tag, whose default each subclass sets.
 * A subclass adds its own fields to computeSize and writeTo and reads them in mergeFrom; the base
 * itself adds nothing.
 */
public abstract class BaseMessage {
    public int tag;
    /**
     * Size from the last ProtoWriter.computeMessageSize, or -1 before one. writeMessage writes
     * this as the length, so a message's size is computed before the message is written, as
     * computeSize of the enclosing message does.
     */
    protected volatile int cachedSize = -1;

    public int computeSize() {
        return 0;
    }

    public abstract BaseMessage mergeFrom(ProtoReader reader);

    public void writeTo(ProtoWriter writer) {
    }
}
