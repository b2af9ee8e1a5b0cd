package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.SparseArray;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.providers.SqliteProvider;

/** The contacts store (ContactSyncHandler kind 5): vCards in and out of the contacts provider. */
@RunWith(RobolectricTestRunner.class)
public class ContactsStoreTest {
    private ContactSyncHandler store;

    @Before
    public void open() {
        SqliteProvider.installAll();
        Context context = RuntimeEnvironment.getApplication();
        store = new ContactSyncHandler(5);
        store.accountMap = new SparseArray<>();
        store.context = context;
        store.resolver = context.getContentResolver();
        assertEquals(0, store.readFrame(ByteBuffer.allocate(0)));
    }

    private static ByteBuffer vcard(String... lines) {
        return ByteBuffer.wrap(("BEGIN:VCARD\r\nVERSION:2.1\r\n" + String.join("\r\n", lines) + "\r\nEND:VCARD\r\n")
                .getBytes(StandardCharsets.UTF_8));
    }

    private String read(int id) {
        return new String(store.allocateBuffer(id).array(), StandardCharsets.US_ASCII);
    }

    @Test
    public void addReadUpdateDelete() {
        assertEquals(0, store.getFrameCount());
        assertEquals(0, store.writeFrame(vcard("N:Doe;John;;;", "TEL;CELL:+15550001", "EMAIL;WORK:john@example.com")));
        assertEquals(0, store.writeFrame(vcard("N:Roe;Ann;;;", "NOTE:Zo\u00eb's friend")));
        int[] ids = store.getSizes();
        assertEquals(2, ids.length);
        assertArrayEquals(new int[]{ids[1], ids[0]}, store.getSupportedIds());

        String john = read(ids[0]);
        assertTrue(john, john.contains("N:Doe;John;;;\r\n") && john.contains("TEL;CELL:+15550001\r\n")
                && john.contains("EMAIL;WORK:john@example.com\r\n"));
        // a non-ASCII value travels quoted-printable and comes back the same
        assertTrue(read(ids[1]), read(ids[1]).contains("NOTE;CHARSET=UTF-8;ENCODING=QUOTED-PRINTABLE:Zo=C3=AB's friend"));

        assertEquals(0, store.writeFrameAt(ids[0], vcard("N:Doe;John;;;", "TEL;CELL:+15550002")));
        String changed = read(ids[0]);
        assertTrue(changed, changed.contains("TEL;CELL:+15550002") && !changed.contains("+15550001") && !changed.contains("EMAIL"));

        // custom operation 2: the data rows of the contacts with a phone number
        ByteBuffer table = store.handleBuffer(ByteBuffer.allocate(8).putInt(2).putInt(1).flip());
        assertEquals(2, table.getInt());
        assertTrue(new String(table.array(), StandardCharsets.UTF_8).contains("+15550002"));

        assertArrayEquals(new int[]{0}, store.queryItems(new int[]{ids[0]}));
        assertArrayEquals(new int[]{ids[1]}, store.getSupportedIds());
    }

    @Test
    public void notAVCardIsRefused() {
        assertEquals(-2, store.writeFrame(ByteBuffer.wrap("BEGIN:VCARD\r\nEND:VCARD".getBytes(StandardCharsets.UTF_8))));
    }
}
