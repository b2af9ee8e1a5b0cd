package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static unnamed.CommandHostTest.concat;
import static unnamed.PcSession.intList;
import static unnamed.PcSession.ints;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.providers.SqliteProvider;

/** The call log: written and read in bulk by commands 47 and 46, and opened as store type 6 by command 3. */
@RunWith(RobolectricTestRunner.class)
public class CallLogStoreTest {
    /** One call as a TLV record: 1 number, 2 date, 3 duration, 4 type, 5 cached name, 6 new. */
    private static byte[] call(String number, long date, int type) throws Exception {
        TlvWriter record = new TlvWriter(new ByteArrayOutputStream());
        record.appendString((short) 1, number);
        record.appendLong((short) 2, date);
        record.appendLong((short) 3, 42L);
        record.appendInt((short) 4, type);
        record.appendString((short) 5, "Ann");
        record.appendBoolean((short) 6, true);
        ByteBuffer bytes = record.toByteBuffer();
        return Arrays.copyOf(bytes.array(), bytes.remaining());
    }

    private static byte[] sized(byte[] record) {
        return concat(ints(record.length), record);
    }

    @Test
    public void pcWritesAndReadsTheCallLogInBulkAndAsAStore() throws Exception {
        SqliteProvider.installAll();
        PcSession pc = new PcSession(RuntimeEnvironment.getApplication());
        byte[] missed = call("+15550003", 1_700_000_000_000L, 3);
        byte[] incoming = call("+15550004", 1_700_000_100_000L, 1);
        assertEquals(0, pc.result(47, concat(sized(missed), sized(incoming))));
        ByteBuffer log = pc.call(46, new byte[0]);
        assertEquals(0, log.getInt());
        assertEquals(2, log.getInt());
        // newest first, each as int length and record
        byte[] first = new byte[log.getInt()];
        log.get(first);
        assertArrayEquals(incoming, first);

        assertEquals(0, pc.result(3, ints(6)));
        assertEquals(0, pc.result(5, new byte[0]));
        assertEquals(0, pc.call(9, call("+15550005", 1_700_000_200_000L, 2)).getInt());
        int[] added = intList(pc.call(6, new byte[0]));
        assertEquals(1, added.length);
        assertEquals(3, intList(pc.call(7, new byte[0])).length);
        byte[] outgoing = call("+15550006", 1_700_000_200_000L, 2);
        assertEquals(0, pc.result(10, concat(ints(added[0]), outgoing)));
        ByteBuffer read = pc.call(8, ints(added[0]));
        assertEquals(ByteBuffer.wrap(outgoing), read);
        ByteBuffer deleted = pc.call(11, ints(added[0]));
        assertEquals(0, deleted.getInt());
        assertEquals(0, deleted.getInt());
        assertEquals(2, intList(pc.call(7, new byte[0])).length);
        pc.call(4, new byte[0]);
        pc.close();
    }
}
