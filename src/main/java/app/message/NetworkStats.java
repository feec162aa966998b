/*
 * Network statistics message holding a start time, a host, an uptime, two string labels and six
 * further counters, most of them unsigned 64-bit, beside the inherited int tag at field 1. The
 * class declares its own String field named tag, which hides the inherited one. Every access to
 * the int field therefore goes through super.tag, while this.tag always means the string at field
 * 6. computeSize, writeTo and mergeFrom keep that split and use the same field numbers and default
 * checks.
 */
package app.message;

import internal.SyncLocks;

public final class NetworkStats extends BaseMessage {
  public static volatile NetworkStats[] emptyCache;
  public long startedAt;
  public String host;
  public long uptime;
  public String label;
  /**
   * Hides the inherited int tag within this class. Code here that means the message tag must write
   * super.tag.
   */
  public String tag;
  public long bytesIn;
  public long bytesOut;
  public long packetsIn;
  public long packetsOut;
  public long lastSeen;
  public long droppedBytes;
  public NetworkStats() {
    this.startedAt = 0;
    this.host = "";
    this.uptime = 0;
    this.label = "";
    // Sets the string field. The inherited int default is set on the next line, through super.
    this.tag = "";
    this.bytesIn = 0;
    this.bytesOut = 0;
    this.packetsIn = 0;
    this.packetsOut = 0;
    this.lastSeen = 0;
    this.droppedBytes = 0;
    super.tag = 350;
    this.cachedSize = -1;
  }
  public static NetworkStats[] emptyArray() {
    if (emptyCache == null) {
      synchronized (SyncLocks.LOCK) {
        if (emptyCache == null) {
          emptyCache = new NetworkStats[0];
        }
      }
    }
    return emptyCache;
  }
  @Override
  public final int computeSize() {
    int size = super.computeSize();
    // Field 1 is the inherited int. The string declared in this class is counted separately, as
    // field 6 below.
    if (super.tag != 350) {
      size += ProtoWriter.computeInt32Size(1, super.tag);
    }
    if (this.startedAt != 0) {
      size += ProtoWriter.computeUInt64Size(2, this.startedAt);
    }
    if (!this.host.equals("")) {
      size += ProtoWriter.computeStringSize(3, this.host);
    }
    if (this.uptime != 0) {
      size += ProtoWriter.computeUInt64Size(4, this.uptime);
    }
    if (!this.label.equals("")) {
      size += ProtoWriter.computeStringSize(5, this.label);
    }
    if (!this.tag.equals("")) {
      size += ProtoWriter.computeStringSize(6, this.tag);
    }
    // Each counter is skipped only when it is exactly zero, so any nonzero value, negative ones
    // included, is written.
    if (this.bytesIn != 0) {
      size += ProtoWriter.computeUInt64Size(7, this.bytesIn);
    }
    if (this.bytesOut != 0) {
      size += ProtoWriter.computeUInt64Size(8, this.bytesOut);
    }
    if (this.packetsIn != 0) {
      size += ProtoWriter.computeUInt64Size(9, this.packetsIn);
    }
    if (this.packetsOut != 0) {
      size += ProtoWriter.computeUInt64Size(10, this.packetsOut);
    }
    if (this.lastSeen != 0) {
      size += ProtoWriter.computeUInt64Size(11, this.lastSeen);
    }
    if (this.droppedBytes != 0) {
      size += ProtoWriter.computeUInt64Size(12, this.droppedBytes);
    }
    return size;
  }
  @Override
  public final BaseMessage mergeFrom(ProtoReader input) {
    while (true) {
      // This local int shadows both fields, so the bare name tag inside the switch always means
      // the tag just read, never a field.
      int tag = input.readTag();
      switch (tag) {
        case 0: {
          return this;
        }
        case 8: {
          super.tag = input.readInt32();
          break;
        }
        case 16: {
          this.startedAt = input.readUInt64();
          break;
        }
        case 26: {
          this.host = input.readString();
          break;
        }
        case 32: {
          this.uptime = input.readUInt64();
          break;
        }
        case 42: {
          this.label = input.readString();
          break;
        }
        case 50: {
          // Field 6 as a string is 6 << 3 | 2 = 50. It fills the declared String, not the
          // inherited int set under case 8.
          this.tag = input.readString();
          break;
        }
        case 56: {
          this.bytesIn = input.readUInt64();
          break;
        }
        case 64: {
          this.bytesOut = input.readUInt64();
          break;
        }
        case 72: {
          this.packetsIn = input.readUInt64();
          break;
        }
        case 80: {
          this.packetsOut = input.readUInt64();
          break;
        }
        case 88: {
          this.lastSeen = input.readUInt64();
          break;
        }
        // Field 12 as a varint is 12 << 3 = 96.
        case 96: {
          this.droppedBytes = input.readUInt64();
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
    if (super.tag != 350) {
      output.writeInt32(1, super.tag);
    }
    if (this.startedAt != 0) {
      output.writeUInt64(2, this.startedAt);
    }
    if (!this.host.equals("")) {
      output.writeString(3, this.host);
    }
    if (this.uptime != 0) {
      output.writeUInt64(4, this.uptime);
    }
    if (!this.label.equals("")) {
      output.writeString(5, this.label);
    }
    if (!this.tag.equals("")) {
      output.writeString(6, this.tag);
    }
    if (this.bytesIn != 0) {
      output.writeUInt64(7, this.bytesIn);
    }
    if (this.bytesOut != 0) {
      output.writeUInt64(8, this.bytesOut);
    }
    if (this.packetsIn != 0) {
      output.writeUInt64(9, this.packetsIn);
    }
    if (this.packetsOut != 0) {
      output.writeUInt64(10, this.packetsOut);
    }
    if (this.lastSeen != 0) {
      output.writeUInt64(11, this.lastSeen);
    }
    if (this.droppedBytes != 0) {
      output.writeUInt64(12, this.droppedBytes);
    }
super.writeTo(output);  }
}
