package app.message;

/**
 * Carries only messageType. At its default 12 the message adds nothing beyond what the base class
 * writes.
 */
public final class VersionInfo extends BaseMessage {
  public VersionInfo() {
    this.messageType = 12;
    this.cachedSize = -1;
  }
  @Override
  public final int getSerializedSize() {
    int size = super.getSerializedSize();
    if (this.messageType != 12) {
      size += ProtoWriter.computeInt32Size(1, this.messageType);
    }
    return size;
  }
  @Override
  public final BaseMessage mergeFrom(ProtoReader input) {
    // Every tag other than 8 and 0 goes to skipField.
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0: {
          return this;
        }
        case 8: {
          this.messageType = input.readInt32();
          break;
        }        default: {
          if (!MessageUtil.skipField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
  @Override
  public final void writeTo(ProtoWriter output) {
    if (this.messageType != 12) {
      output.writeInt32(1, this.messageType);
    }
super.writeTo(output);  }
}
