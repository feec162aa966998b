/*
 * Bundles two optional endpoints with repeated channel and device records, nesting ChannelInfo and
 * DeviceInfo messages. computeSize and writeTo both skip null endpoints, null arrays and null
 * array elements, so their counts agree. mergeFrom builds nested objects on demand and appends
 * repeated entries to whatever arrays are already present. The arrays start as the shared empty
 * arrays from ChannelInfo.emptyArray and DeviceInfo.emptyArray.
 */
package app.message;

public final class ConfigBundle extends BaseMessage {
  public app.message.Endpoint primary;
  public app.message.Endpoint secondary;
  public app.message.ChannelInfo[] channels;
  public app.message.DeviceInfo[] devices;
  public ConfigBundle() {
    this.primary = null;
    this.secondary = null;
    this.channels = ChannelInfo.emptyArray();
    this.devices = DeviceInfo.emptyArray();
    this.tag = 252;
    this.cachedSize = -1;
  }
  @Override
  public final int computeSize() {
    int size = super.computeSize();
    if (this.tag != 252) {
      size += ProtoWriter.computeInt32Size(1, this.tag);
    }
    if (this.primary != null) {
      size += ProtoWriter.computeMessageSize(2, this.primary);
    }
    if (this.secondary != null) {
      size += ProtoWriter.computeMessageSize(3, this.secondary);
    }
    // Each element becomes its own field-4 entry. A null slot contributes nothing, and writeTo
    // skips the same slots.
    if (this.channels != null && this.channels.length > 0) {
      for (int i = 0; i < this.channels.length; i++) {
        app.message.ChannelInfo element = this.channels[i];
        if (element != null) {
          size += ProtoWriter.computeMessageSize(4, element);
        }
      }
    }
    if (this.devices != null && this.devices.length > 0) {
      for (int i = 0; i < this.devices.length; i++) {
        app.message.DeviceInfo element = this.devices[i];
        if (element != null) {
          size += ProtoWriter.computeMessageSize(5, element);
        }
      }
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
        case 18: {
          // An existing primary is merged into rather than replaced, so two field-2 entries in one
          // stream combine field by field into a single Endpoint.
          if (this.primary == null) {
            this.primary = new app.message.Endpoint();
          }
          input.readMessage(this.primary);
          break;
        }
        case 26: {
          if (this.secondary == null) {
            this.secondary = new app.message.Endpoint();
          }
          input.readMessage(this.secondary);
          break;
        }
        case 34: {
          // grow the array by the run of consecutive entries with this tag
          int length = MessageUtil.countRepeated(input, 34);
          // New entries land after the existing ones. For example, with 2 channels already held
          // and a run of 3 field-4 entries, result has 5 slots: slots 2 and 3 are read in the loop
          // and slot 4 after it.
          int i = this.channels == null ? 0 : this.channels.length;
          app.message.ChannelInfo[] result = new app.message.ChannelInfo[i + length];
          if (i != 0) {
            System.arraycopy(this.channels, 0, result, 0, i);
          }
          while (i < result.length - 1) {
            result[i] = new app.message.ChannelInfo();
            input.readMessage(result[i]);
            // Consumes the tag of the next entry in the run so that the next readMessage starts at
            // that entry's body. The last entry skips this step because the outer loop reads the
            // tag that follows the run.
            input.readTag();
            i++;
          }
          result[i] = new app.message.ChannelInfo();
          input.readMessage(result[i]);
          // The field is assigned only after every entry in the run has been read. The old array
          // is copied, not modified.
          this.channels = result;
          break;
        }
        case 42: {
          // Uses the same growth scheme as channels, for field-5 tags (5 << 3 | 2 = 42).
          int length = MessageUtil.countRepeated(input, 42);
          int i = this.devices == null ? 0 : this.devices.length;
          app.message.DeviceInfo[] result = new app.message.DeviceInfo[i + length];
          if (i != 0) {
            System.arraycopy(this.devices, 0, result, 0, i);
          }
          while (i < result.length - 1) {
            result[i] = new app.message.DeviceInfo();
            input.readMessage(result[i]);
            input.readTag();
            i++;
          }
          result[i] = new app.message.DeviceInfo();
          input.readMessage(result[i]);
          this.devices = result;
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
    if (this.tag != 252) {
      output.writeInt32(1, this.tag);
    }
    if (this.primary != null) {
      output.writeMessage(2, this.primary);
    }
    if (this.secondary != null) {
      output.writeMessage(3, this.secondary);
    }
    if (this.channels != null && this.channels.length > 0) {
      for (int i = 0; i < this.channels.length; i++) {
        app.message.ChannelInfo element = this.channels[i];
        if (element != null) {
          output.writeMessage(4, element);
        }
      }
    }
    if (this.devices != null && this.devices.length > 0) {
      for (int i = 0; i < this.devices.length; i++) {
        app.message.DeviceInfo element = this.devices[i];
        if (element != null) {
          output.writeMessage(5, element);
        }
      }
    }
super.writeTo(output);  }
}
