/*
 * Holds client metadata as a protobuf message. computeSize counts and writeTo emits the same
 * fields under the same default checks. mergeFrom decodes them back, overwriting a field each time
 * its tag appears and leaving absent fields unchanged. No field uses number 6, so a field-6 entry
 * in the input falls to the default branch and is skipped.
 */
package app.message;

import java.util.Arrays;

public final class ClientInfo extends BaseMessage {
  public int kind;
  public String agent;
  public String origin;
  public long offset;
  public boolean compressed;
  public long sequence;
  public int bufferSize;
  public byte[] payload;
  public ClientInfo() {
    this.kind = 0;
    this.agent = "";
    this.origin = "";
    this.offset = 0;
    this.compressed = false;
    this.sequence = 0;
    // bufferSize defaults to 1024 rather than 0. writeTo therefore emits field 9 only when the
    // value differs from 1024, which means a 0 here is written out.
    this.bufferSize = 1024;
    this.payload = MessageUtil.EMPTY_BYTES;
    this.tag = 17;
    this.cachedSize = -1;
  }
  @Override
  public final int computeSize() {
    int size = super.computeSize();
    if (this.tag != 17) {
      size += ProtoWriter.computeInt32Size(1, this.tag);
    }
    if (this.kind != 0) {
      size += ProtoWriter.computeInt32Size(2, this.kind);
    }
    if (!this.agent.equals("")) {
      size += ProtoWriter.computeStringSize(3, this.agent);
    }
    if (!this.origin.equals("")) {
      size += ProtoWriter.computeStringSize(4, this.origin);
    }
    if (this.offset != 0) {
      size += ProtoWriter.computeUInt64Size(5, this.offset);
    }
    if (this.compressed) {
      size += ProtoWriter.computeBoolSize(7, this.compressed);
    }
    if (this.sequence != 0) {
      size += ProtoWriter.computeUInt64Size(8, this.sequence);
    }
    if (this.bufferSize != 1024) {
      size += ProtoWriter.computeInt32Size(9, this.bufferSize);
    }
    // Arrays.equals compares contents, so any zero-length payload counts as the default and is
    // omitted, not only the shared EMPTY_BYTES instance.
    if (!Arrays.equals(this.payload, MessageUtil.EMPTY_BYTES)) {
      size += ProtoWriter.computeBytesSize(10, this.payload);
    }
    return size;
  }
  @Override
  public final BaseMessage mergeFrom(ProtoReader input) {
    while (true) {
      // Tags follow field << 3 | wire type: offset at field 5 is 40, compressed at field 7 is 56,
      // and payload at field 10, as length-delimited bytes, is 82.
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
          this.kind = input.readInt32();
          break;
        }
        case 26: {
          this.agent = input.readString();
          break;
        }
        case 34: {
          this.origin = input.readString();
          break;
        }
        case 40: {
          this.offset = input.readUInt64();
          break;
        }
        case 56: {
          this.compressed = input.readBool();
          break;
        }
        case 64: {
          this.sequence = input.readUInt64();
          break;
        }
        case 72: {
          this.bufferSize = input.readInt32();
          break;
        }
        case 82: {
          // The decoded array replaces the previous payload outright instead of being appended to
          // it.
          this.payload = input.readBytes();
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
    if (this.tag != 17) {
      output.writeInt32(1, this.tag);
    }
    if (this.kind != 0) {
      output.writeInt32(2, this.kind);
    }
    if (!this.agent.equals("")) {
      output.writeString(3, this.agent);
    }
    if (!this.origin.equals("")) {
      output.writeString(4, this.origin);
    }
    if (this.offset != 0) {
      output.writeUInt64(5, this.offset);
    }
    if (this.compressed) {
      output.writeBool(7, this.compressed);
    }
    if (this.sequence != 0) {
      output.writeUInt64(8, this.sequence);
    }
    if (this.bufferSize != 1024) {
      output.writeInt32(9, this.bufferSize);
    }
    if (!Arrays.equals(this.payload, MessageUtil.EMPTY_BYTES)) {
      output.writeBytes(10, this.payload);
    }
// This message's own fields go out in ascending field order, before the base class writes its
// part.
super.writeTo(output);  }
}
