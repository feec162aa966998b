/*
 * Encodes and decodes a channel record in protobuf wire format. computeSize and writeTo walk the
 * same six fields in field-number order, using the same default checks, and mergeFrom reads tags
 * back into those fields. A field still at its default (tag 250, type 1, empty name, zeros, false)
 * is left out of the output, so a fresh instance adds nothing beyond what the base class
 * contributes. emptyArray hands out one shared zero-length array.
 */
package app.message;

import internal.SyncLocks;

public final class ChannelInfo extends BaseMessage {
  /**
   * Created lazily by emptyArray. It is volatile so that a thread reading the reference outside
   * the lock also sees the finished array.
   */
  public static volatile ChannelInfo[] emptyCache;
  public int type;
  public String name;
  public int level;
  public long timestamp;
  public boolean active;
  public ChannelInfo() {
    this.type = 1;
    this.name = "";
    this.level = 0;
    this.timestamp = 0;
    this.active = false;
    // The inherited tag is field 1 of this message. Its default is 250, and it is written only
    // when it differs from that.
    this.tag = 250;
    this.cachedSize = -1;
  }
  /**
   * Uses double-checked locking on the shared SyncLocks.LOCK. The unsynchronized check skips the
   * lock once the array exists, and the second check inside the lock stops two racing threads from
   * each creating an array.
   */
  public static ChannelInfo[] emptyArray() {
    if (emptyCache == null) {
      synchronized (SyncLocks.LOCK) {
        if (emptyCache == null) {
          emptyCache = new ChannelInfo[0];
        }
      }
    }
    return emptyCache;
  }
  @Override
  public final int computeSize() {
    int size = super.computeSize();
    if (this.tag != 250) {
      size += ProtoWriter.computeInt32Size(1, this.tag);
    }
    if (this.type != 1) {
      size += ProtoWriter.computeInt32Size(2, this.type);
    }
    if (!this.name.equals("")) {
      size += ProtoWriter.computeStringSize(3, this.name);
    }
    if (this.level != 0) {
      size += ProtoWriter.computeInt32Size(4, this.level);
    }
    if (this.timestamp != 0) {
      size += ProtoWriter.computeUInt64Size(5, this.timestamp);
    }
    if (this.active) {
      size += ProtoWriter.computeBoolSize(6, this.active);
    }
    return size;
  }
  @Override
  public final BaseMessage mergeFrom(ProtoReader input) {
    // Each tag is the field number shifted left three bits, ORed with the wire type, so field 2 as
    // a varint is 16 and field 3 as a string is 26. A tag of 0 returns. An unknown tag is skipped,
    // but if skipField reports false the method also returns.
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
          int value = input.readInt32();
          // only values 1 to 31 are taken, anything else is ignored
          switch (value) {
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
            case 31:              this.type = value;
              break;
            // A rejected value has still been read, so the stream stays positioned at the next
            // tag, and type keeps its earlier value.
            default:
              break;
          }
          break;
        }
        case 26: {
          this.name = input.readString();
          break;
        }
        case 32: {
          this.level = input.readInt32();
          break;
        }
        case 40: {
          this.timestamp = input.readUInt64();
          break;
        }
        case 48: {
          this.active = input.readBool();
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
    if (this.tag != 250) {
      output.writeInt32(1, this.tag);
    }
    if (this.type != 1) {
      output.writeInt32(2, this.type);
    }
    if (!this.name.equals("")) {
      output.writeString(3, this.name);
    }
    if (this.level != 0) {
      output.writeInt32(4, this.level);
    }
    if (this.timestamp != 0) {
      output.writeUInt64(5, this.timestamp);
    }
    if (this.active) {
      output.writeBool(6, this.active);
    }
super.writeTo(output);  }
}
