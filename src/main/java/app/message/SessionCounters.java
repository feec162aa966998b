/*
 * Protobuf message with two int32 counts, sentCount at field 2 and failedCount at field 3, plus
 * the inherited tag at field 1, which defaults to 279. All three methods handle the same fields
 * under the same nonzero checks, so an all-default instance adds nothing to what the base class
 * writes.
 */
package app.message;

public final class SessionCounters extends BaseMessage {
  public int sentCount;
  public int failedCount;
  public SessionCounters() {
    this.sentCount = 0;
    this.failedCount = 0;
    this.tag = 279;
    this.cachedSize = -1;
  }
  @Override
  public final int computeSize() {
    int size = super.computeSize();
    if (this.tag != 279) {
      size += ProtoWriter.computeInt32Size(1, this.tag);
    }
    if (this.sentCount != 0) {
      size += ProtoWriter.computeInt32Size(2, this.sentCount);
    }
    if (this.failedCount != 0) {
      size += ProtoWriter.computeInt32Size(3, this.failedCount);
    }
    return size;
  }
  @Override
  public final BaseMessage mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0: {
          return this;
        }
        case 8: {
          this.tag = input.readInt32();
          break;
        }
        case 16: {
          this.sentCount = input.readInt32();
          break;
        }
        case 24: {
          this.failedCount = input.readInt32();
          break;
        }        default: {
          // Unrecognized tags are skipped. A false result from skipField ends decoding and returns
          // the partly filled message.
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
    if (this.tag != 279) {
      output.writeInt32(1, this.tag);
    }
    if (this.sentCount != 0) {
      output.writeInt32(2, this.sentCount);
    }
    if (this.failedCount != 0) {
      output.writeInt32(3, this.failedCount);
    }
super.writeTo(output);  }
}
