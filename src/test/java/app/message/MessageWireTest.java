package app.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MessageWireTest {

    private static byte[] write(BaseMessage message) {
        byte[] bytes = new byte[message.computeSize()];
        message.writeTo(new ProtoWriter(bytes));
        return bytes;
    }

    @Test
    public void messageReadsBackWhatWasWritten() {
        StatsMessage stats = new StatsMessage();
        stats.count = 3;
        stats.start = 1000L;
        stats.end = 300000L;
        ConfigMessage sent = new ConfigMessage();
        sent.tag = 7;
        sent.title = "Backup";
        sent.mode = 2;
        sent.tags = new String[] {"a", "bc"};
        sent.entries = new StatsMessage[] {stats, new StatsMessage()};

        ConfigMessage read = new ConfigMessage();
        read.mergeFrom(new ProtoReader(write(sent)));

        assertEquals(7, read.tag);
        assertEquals("Backup", read.title);
        assertEquals(2, read.mode);
        assertEquals(1, read.level);
        assertArrayEquals(new String[] {"a", "bc"}, read.tags);
        assertEquals(2, read.entries.length);
        assertEquals(3, read.entries[0].count);
        assertEquals(1000L, read.entries[0].start);
        assertEquals(300000L, read.entries[0].end);
        assertEquals(588, read.entries[1].tag);
    }

    @Test
    public void unknownFieldsAreSkipped() {
        TextMessage sent = new TextMessage();
        sent.tag = 99;
        sent.value = "kept";
        byte[] bytes = new byte[ProtoWriter.computeInt64Size(12, -5L)
                + ProtoWriter.computeStringSize(15, "unknown") + sent.computeSize()];
        ProtoWriter writer = new ProtoWriter(bytes);
        writer.writeInt64(12, -5L);
        writer.writeString(15, "unknown");
        sent.writeTo(writer);

        TextMessage read = new TextMessage();
        read.mergeFrom(new ProtoReader(bytes));

        assertEquals(99, read.tag);
        assertEquals("kept", read.value);
    }
}
