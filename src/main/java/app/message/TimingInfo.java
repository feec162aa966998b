/*
 * Protobuf message with a deadline, a token and two byte counters, next to the inherited tag at
 * field 1 (default 351). Encoding leaves out each field still at its default, and decoding
 * overwrites only the fields whose tags appear. emptyArray supplies one shared zero-length array,
 * created under SyncLocks.LOCK on first use.
 */
package app.message;

import internal.SyncLocks;

public final class TimingInfo extends BaseMessage {
  public static volatile TimingInfo[] emptyCache;
  public long deadline;
  public String token;
  public long bytesRead;
  public long bytesWritten;
  public TimingInfo() {
    // The deadline defaults to -1, not 0. A deadline of 0 is therefore written as field 2, while
    // -1 is left out.
    this.deadline = -1;
    this.token = "";
    this.bytesRead = 0;
    this.bytesWritten = 0;
    this.tag = 351;
    this.cachedSize = -1;
  }
  public static TimingInfo[] emptyArray() {
    if (emptyCache == null) {
      synchronized (SyncLocks.LOCK) {
        if (emptyCache == null) {
          emptyCache = new TimingInfo[0];
        }
      }
    }
    return emptyCache;
  }
  @Override
  public final int computeSize() {
    int size = super.computeSize();
    if (this.tag != 351) {
      size += ProtoWriter.computeInt32Size(1, this.tag);
    }
    // This must use the same -1 test as writeTo; a different test would make the counted size
    // disagree with the bytes written.
    if (this.deadline != -1) {
      size += ProtoWriter.computeUInt64Size(2, this.deadline);
    }
    if (!this.token.equals("")) {
      size += ProtoWriter.computeStringSize(3, this.token);
    }
    if (this.bytesRead != 0) {
      size += ProtoWriter.computeUInt64Size(4, this.bytesRead);
    }
    if (this.bytesWritten != 0) {
      size += ProtoWriter.computeUInt64Size(5, this.bytesWritten);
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
          // If the decoded value equals -1, the default is restored, and re-encoding this message
          // drops field 2 again.
          this.deadline = input.readUInt64();
          break;
        }
        case 26: {
          this.token = input.readString();
          break;
        }
        case 32: {
          this.bytesRead = input.readUInt64();
          break;
        }
        case 40: {
          this.bytesWritten = input.readUInt64();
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
    if (this.tag != 351) {
      output.writeInt32(1, this.tag);
    }
    if (this.deadline != -1) {
      output.writeUInt64(2, this.deadline);
    }
    if (!this.token.equals("")) {
      output.writeString(3, this.token);
    }
    if (this.bytesRead != 0) {
      output.writeUInt64(4, this.bytesRead);
    }
    if (this.bytesWritten != 0) {
      output.writeUInt64(5, this.bytesWritten);
    }
super.writeTo(output);  }
}
