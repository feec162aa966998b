/*
 * Carries a device record of thirteen scalar fields plus the inherited tag, encoded in protobuf
 * wire format. computeSize and writeTo test each field against its default in the same order and
 * with the same field numbers, so the counted size matches the bytes written. mergeFrom maps each
 * tag back to its field and leaves fields whose tags are absent unchanged. A default-valued field,
 * such as an empty string or a zero, is never written, so a reader starting from a new instance
 * sees the default.
 */
package app.message;

import internal.SyncLocks;

public final class DeviceInfo extends BaseMessage {
  /**
   * Shared zero-length array, built once by emptyArray. ConfigBundle starts its devices field with
   * it.
   */
  public static volatile DeviceInfo[] emptyCache;
  public String vendor;
  public String version;
  public String serial;
  public int code;
  public int port;
  public boolean enabled;
  public int priority;
  public long startTime;
  public long endTime;
  public boolean verified;
  public String model;
  public int batchSize;
  public String region;
  public DeviceInfo() {
    this.vendor = "";
    this.version = "";
    this.serial = "";
    this.code = 0;
    this.port = 0;
    this.enabled = false;
    this.priority = 0;
    this.startTime = 0;
    this.endTime = 0;
    this.verified = false;
    this.model = "";
    this.batchSize = 0;
    this.region = "";
    // This is the field-1 default. writeTo emits the tag only when it has been changed from 251.
    this.tag = 251;
    this.cachedSize = -1;
  }
  /**
   * Uses the same double-checked locking as the other emptyArray methods. The outer check avoids
   * the lock after creation, and the inner check stops a thread that waited on the lock from
   * building a second array.
   */
  public static DeviceInfo[] emptyArray() {
    if (emptyCache == null) {
      synchronized (SyncLocks.LOCK) {
        if (emptyCache == null) {
          emptyCache = new DeviceInfo[0];
        }
      }
    }
    return emptyCache;
  }
  @Override
  public final int computeSize() {
    int size = super.computeSize();
    if (this.tag != 251) {
      size += ProtoWriter.computeInt32Size(1, this.tag);
    }
    // String fields are compared with equals rather than by reference, so any empty string counts
    // as absent.
    if (!this.vendor.equals("")) {
      size += ProtoWriter.computeStringSize(2, this.vendor);
    }
    if (!this.version.equals("")) {
      size += ProtoWriter.computeStringSize(3, this.version);
    }
    if (!this.serial.equals("")) {
      size += ProtoWriter.computeStringSize(4, this.serial);
    }
    if (this.code != 0) {
      size += ProtoWriter.computeInt32Size(5, this.code);
    }
    if (this.port != 0) {
      size += ProtoWriter.computeInt32Size(6, this.port);
    }
    if (this.enabled) {
      size += ProtoWriter.computeBoolSize(7, this.enabled);
    }
    if (this.priority != 0) {
      size += ProtoWriter.computeInt32Size(8, this.priority);
    }
    if (this.startTime != 0) {
      size += ProtoWriter.computeUInt64Size(9, this.startTime);
    }
    if (this.endTime != 0) {
      size += ProtoWriter.computeUInt64Size(10, this.endTime);
    }
    if (this.verified) {
      size += ProtoWriter.computeBoolSize(11, this.verified);
    }
    if (!this.model.equals("")) {
      size += ProtoWriter.computeStringSize(12, this.model);
    }
    if (this.batchSize != 0) {
      size += ProtoWriter.computeInt32Size(13, this.batchSize);
    }
    if (!this.region.equals("")) {
      size += ProtoWriter.computeStringSize(14, this.region);
    }
    return size;
  }
  @Override
  public final BaseMessage mergeFrom(ProtoReader input) {
    while (true) {
      // Field 12 as a string is 12 << 3 | 2 = 98, field 13 as a varint is 104, and field 14 as a
      // string is 114. Renumbering a field means changing this label, computeSize and
      // writeTo together.
      int tag = input.readTag();
      switch (tag) {
        case 0: {
          return this;
        }
        case 8: {
          this.tag = input.readInt32();
          break;
        }
        // Strings are length-delimited (wire type 2), so fields 2 to 4 arrive as tags 18, 26 and
        // 34. Varint fields 5 to 11 arrive as 40 through 88 in steps of 8.
        case 18: {
          this.vendor = input.readString();
          break;
        }
        case 26: {
          this.version = input.readString();
          break;
        }
        case 34: {
          this.serial = input.readString();
          break;
        }
        case 40: {
          this.code = input.readInt32();
          break;
        }
        case 48: {
          this.port = input.readInt32();
          break;
        }
        case 56: {
          this.enabled = input.readBool();
          break;
        }
        case 64: {
          this.priority = input.readInt32();
          break;
        }
        case 72: {
          this.startTime = input.readUInt64();
          break;
        }
        case 80: {
          this.endTime = input.readUInt64();
          break;
        }
        case 88: {
          this.verified = input.readBool();
          break;
        }
        case 98: {
          this.model = input.readString();
          break;
        }
        case 104: {
          this.batchSize = input.readInt32();
          break;
        }
        case 114: {
          this.region = input.readString();
          break;
        }        default: {
          // Any tag not matched above ends up here, including a known field number sent with a
          // different wire type, such as field 2 as a varint (16).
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
    if (this.tag != 251) {
      output.writeInt32(1, this.tag);
    }
    if (!this.vendor.equals("")) {
      output.writeString(2, this.vendor);
    }
    if (!this.version.equals("")) {
      output.writeString(3, this.version);
    }
    if (!this.serial.equals("")) {
      output.writeString(4, this.serial);
    }
    if (this.code != 0) {
      output.writeInt32(5, this.code);
    }
    if (this.port != 0) {
      output.writeInt32(6, this.port);
    }
    if (this.enabled) {
      output.writeBool(7, this.enabled);
    }
    if (this.priority != 0) {
      output.writeInt32(8, this.priority);
    }
    if (this.startTime != 0) {
      output.writeUInt64(9, this.startTime);
    }
    if (this.endTime != 0) {
      output.writeUInt64(10, this.endTime);
    }
    if (this.verified) {
      output.writeBool(11, this.verified);
    }
    if (!this.model.equals("")) {
      output.writeString(12, this.model);
    }
    if (this.batchSize != 0) {
      output.writeInt32(13, this.batchSize);
    }
    if (!this.region.equals("")) {
      output.writeString(14, this.region);
    }
// This message's own fields are written in ascending field number, and then the base class adds
// its part.
super.writeTo(output);  }
}
