/*
 * Decoding accepts field 1 as tag 8 and passes every other tag to skipField, stopping when
 * skipField returns false. Size counting and encoding test that one field against the same
 * default.
 */
package app.message;

/**
 * Carries only tag. At its default 12 the message adds nothing beyond what the base class
 * writes.
 */
public final class VersionInfo extends BaseMessage {
  public VersionInfo() {
    this.tag = 12;
    this.cachedSize = -1;
  }
  @Override
  public final int computeSize() {
    int size = super.computeSize();
    if (this.tag != 12) {
      size += ProtoWriter.computeInt32Size(1, this.tag);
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
        // A value of 12 read here matches the default, so the next write leaves field 1 out again.
        case 8: {
          this.tag = input.readInt32();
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
    if (this.tag != 12) {
      output.writeInt32(1, this.tag);
    }
super.writeTo(output);  }
}
