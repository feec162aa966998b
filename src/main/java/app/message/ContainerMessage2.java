/*
 * Holds a message with an int32 in tag (field 1, default 265), four strings (host, region,
 * nickname and address, as fields 2 to 5) and four nested StatsMessage values (fields 6 to 9).
 * computeSize and writeTo test the fields in the same order, leaving out strings that are empty
 * and nested messages that are null. mergeFrom creates each nested message only when its key first
 * appears, and reads any later occurrence into that same instance.
 */
package app.message;

public final class ContainerMessage2 extends BaseMessage {
    /**
     * A null nested message means absent. A non-null one is always written, even if its own fields
     * are all at their defaults.
     */
    public StatsMessage detailOne;
    public StatsMessage detailTwo;
    public StatsMessage detailThree;

    public StatsMessage detailFour;
    /**
     * The four strings start empty, and empty means unset; none may be null, because computeSize
     * and writeTo call equals on them.
     */
    public String region;
    public String address;
    public String host;
    public String nickname;


    public ContainerMessage2() {
        this.detailOne = null;

        this.nickname = "";
        this.region = "";
        this.address = "";
        this.host = "";

        this.detailTwo = null;
        this.detailThree = null;
        this.detailFour = null;

        this.tag = 265;

        this.cachedSize = -1;
    }

    @Override
    public final int computeSize() {
        int size = super.computeSize();
        int tag = this.tag;
        if (tag != 265) {
            size += ProtoWriter.computeInt32Size(1, tag);
        }

        // Field numbers run host, region, nickname, address, which is not the order in which the
        // fields are declared.
        if (!host.equals("")) {
            size += ProtoWriter.computeStringSize(2, host);
        }

        String region = this.region;

        if (!region.equals("")) {
            size += ProtoWriter.computeStringSize(3, region);
        }

        String nickname = this.nickname;

        if (!nickname.equals("")) {
            size += ProtoWriter.computeStringSize(4, nickname);
        }

        String address = this.address;

        if (!address.equals("")) {
            size += ProtoWriter.computeStringSize(5, address);
        }

        // Nested messages are counted after all the strings, in field order 6 to 9, matching the
        // order writeTo uses.
        StatsMessage stats = this.detailOne;

        if (stats != null) {
            size += ProtoWriter.computeMessageSize(6, stats);
        }

        StatsMessage stats1 = this.detailTwo;

        if (stats1 != null) {
            size += ProtoWriter.computeMessageSize(7, stats1);
        }

        StatsMessage stats2 = this.detailThree;

        if (stats2 != null) {
            size += ProtoWriter.computeMessageSize(8, stats2);
        }

        StatsMessage stats3 = this.detailFour;

        return size + (stats3 != null ? ProtoWriter.computeMessageSize(9, stats3) : 0);
    }

    @Override
    public final BaseMessage mergeFrom(ProtoReader in) {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.tag = in.readInt32();
                    break;
                case 18:
                    this.host = in.readString();
                    break;
                case 26:
                    this.region = in.readString();
                    break;
                case 34:
                    this.nickname = in.readString();
                    break;
                case 42:
                    this.address = in.readString();
                    break;
                // Key 50 is field 6 as a length-delimited value ((6 << 3) | 2); keys 58, 66 and 74
                // are fields 7, 8 and 9 in the same way.
                case 50:
                    // An existing instance is reused and passed to readMessage again, so a second
                    // field-6 entry is read into the object already built rather than into a fresh
                    // one.
                    if (this.detailOne == null) {
                        this.detailOne = new StatsMessage();
                    }

                    in.readMessage(this.detailOne);
                    break;
                case 58:
                    if (this.detailTwo == null) {
                        this.detailTwo = new StatsMessage();
                    }

                    in.readMessage(this.detailTwo);
                    break;
                case 66:
                    if (this.detailThree == null) {
                        this.detailThree = new StatsMessage();
                    }

                    in.readMessage(this.detailThree);
                    break;
                case 74:
                    if (this.detailFour == null) {
                        this.detailFour = new StatsMessage();
                    }

                    in.readMessage(this.detailFour);
                    break;
                default:
                    // If skipField returns false, the read stops and returns what has been filled
                    // in so far.
                    if (!MessageUtil.skipField(in, tag)) {
                        return this;
                    }
            }
        }
    }

    @Override
    public final void writeTo(ProtoWriter out) {
        int value = this.tag;

        if (value != 265) {
            out.writeInt32(1, value);
        }

        if (!this.host.equals("")) {
            out.writeString(2, this.host);
        }
        String region = this.region;


        if (!region.equals("")) {
            out.writeString(3, region);
        }

        String nickname = this.nickname;


        if (!nickname.equals("")) {
            out.writeString(4, nickname);
        }

        String address = this.address;
        if (!address.equals("")) {
            out.writeString(5, address);
        }

        // Each nested message is written only when it is non-null, using the same tests
        // computeSize uses for its size.
        StatsMessage stats = this.detailOne;


        if (stats != null) {
            out.writeMessage(6, stats);
        }

        StatsMessage stats1 = this.detailTwo;

        if (stats1 != null) {
            out.writeMessage(7, stats1);
        }

        StatsMessage stats2 = this.detailThree;

        if (stats2 != null) {
            out.writeMessage(8, stats2);
        }

        StatsMessage stats3 = this.detailFour;
        if (stats3 != null) {
            out.writeMessage(9, stats3);
        }

        // All nine fields are written before the base class writes its part.
        super.writeTo(out);
    }
}
