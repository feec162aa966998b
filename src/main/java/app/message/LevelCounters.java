/*
 * Protobuf message with two int32 counters, misses at field 2 and hits at field 3, alongside the
 * inherited tag at field 1, whose default is 280. Size counting, encoding and decoding cover the
 * same three fields, and a counter at zero is neither counted nor written.
 */
package app.message;

public final class LevelCounters extends BaseMessage {
  public int misses;
  public int hits;
  public LevelCounters() {
    this.misses = 0;
    this.hits = 0;
    this.tag = 280;
    this.cachedSize = -1;
  }
  @Override
  public final int computeSize() {
    int size = super.computeSize();
    if (this.tag != 280) {
      size += ProtoWriter.computeInt32Size(1, this.tag);
    }
    if (this.misses != 0) {
      size += ProtoWriter.computeInt32Size(2, this.misses);
    }
    if (this.hits != 0) {
      size += ProtoWriter.computeInt32Size(3, this.hits);
    }
    return size;
  }
  @Override
  public final BaseMessage mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      // Tags 16 and 24 are fields 2 and 3 as varints. A repeated tag overwrites the earlier value
      // rather than adding to it.
      switch (tag) {
        case 0: {
          return this;
        }
        case 8: {
          this.tag = input.readInt32();
          break;
        }
        case 16: {
          this.misses = input.readInt32();
          break;
        }
        case 24: {
          this.hits = input.readInt32();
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
    if (this.tag != 280) {
      output.writeInt32(1, this.tag);
    }
    if (this.misses != 0) {
      output.writeInt32(2, this.misses);
    }
    if (this.hits != 0) {
      output.writeInt32(3, this.hits);
    }
super.writeTo(output);  }
}
