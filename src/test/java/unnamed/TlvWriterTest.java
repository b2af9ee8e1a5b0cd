package unnamed;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** The TLV records that replies to the PC are made of. */
public class TlvWriterTest {
    @Test
    public void stringListCountsEveryLengthPrefix() throws Exception {
        TlvWriter writer = new TlvWriter(new ByteArrayOutputStream());
        writer.appendStringList(new ArrayList<>(Arrays.asList("ab", "c")));
        writer.appendBoolean((short) 2, true);
        ByteBuffer out = writer.toByteBuffer();
        byte[] bytes = new byte[out.remaining()];
        out.get(bytes);
        assertArrayEquals(new byte[] {0, 4, 0, 0, 0, 15, 0, 0, 0, 2, 0, 0, 0, 2, 'a', 'b', 0, 0, 0, 1, 'c',
                0, 2, 0, 0, 0, 1, 1}, bytes);
    }
}
