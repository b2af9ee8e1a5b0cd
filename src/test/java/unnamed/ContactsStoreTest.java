package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.CommandHostTest.concat;
import static unnamed.PcSession.intList;
import static unnamed.PcSession.ints;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.providers.SqliteProvider;

/** The contacts store (command 3 type 1, ContactSyncHandler kind 5): vCards in and out of the contacts provider. */
@RunWith(RobolectricTestRunner.class)
public class ContactsStoreTest {
    private static byte[] vcard(String... lines) {
        return ("BEGIN:VCARD\r\nVERSION:2.1\r\n" + String.join("\r\n", lines) + "\r\nEND:VCARD\r\n").getBytes(StandardCharsets.UTF_8);
    }

    private static String text(ByteBuffer body) {
        byte[] bytes = new byte[body.remaining()];
        body.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @Test
    public void pcAddsListsReadsUpdatesAndDeletesContacts() throws Exception {
        SqliteProvider.installAll();
        PcSession pc = new PcSession(RuntimeEnvironment.getApplication());
        assertEquals(0, pc.result(3, ints(1)));
        assertEquals(0, pc.result(5, new byte[0]));
        assertEquals(0, pc.call(9, vcard("N:Doe;John;;;", "TEL;CELL:+15550001", "EMAIL;WORK:john@example.com",
                "ADR;HOME:;;Main St 1;Town;;1000;AT")).getInt());
        assertEquals(0, pc.call(9, vcard("N:Roe;Ann;;;", "NOTE:Zo\u00eb's friend", "EMAIL:ann@example.com")).getInt());
        int[] ids = intList(pc.call(6, new byte[0]));
        assertEquals(2, ids.length);
        // the contacts the PC added reached it as a content change of the contacts (type 1)
        assertTrue(pc.eventCodes.contains(0x80000003));
        assertEquals(1, pc.events.get(pc.eventCodes.indexOf(0x80000003)).getInt());
        // outside a batch a broken vCard is refused at once
        assertEquals(-2, pc.result(9, "BEGIN:VCARD\r\nEND:VCARD".getBytes()));
        // listed by display name
        assertArrayEquals(new int[]{ids[1], ids[0]}, intList(pc.call(7, new byte[0])));

        String john = text(pc.call(8, ints(ids[0])));
        assertTrue(john, john.contains("N:Doe;John;;;\r\n") && john.contains("FN:John Doe\r\n") && john.contains("TEL;CELL:+15550001\r\n")
                && john.contains("EMAIL;WORK:john@example.com\r\n"));
        // a non-ASCII value travels quoted-printable and comes back the same
        String ann = text(pc.call(8, ints(ids[1])));
        assertTrue(ann, ann.contains("NOTE;CHARSET=UTF-8;ENCODING=QUOTED-PRINTABLE:Zo=C3=AB's friend"));
        // an e-mail without a type comes back as OTHER
        assertTrue(ann, ann.contains("EMAIL;OTHER:ann@example.com"));

        assertEquals(0, pc.result(10, concat(ints(ids[0]), vcard("N:Doe;John;;;", "TEL;CELL:+15550002",
                "ADR;HOME:;;Main St 2;Town;;1000;AT"))));
        String changed = text(pc.call(8, ints(ids[0])));
        assertTrue(changed, changed.contains("TEL;CELL:+15550002") && !changed.contains("+15550001") && !changed.contains("EMAIL")
                && changed.contains("Main St 2;Town"));

        // store-specific operation 2: the data rows of the contacts with a phone number
        ByteBuffer table = pc.call(37, ints(2, 1));
        assertEquals(3, table.getInt());
        assertTrue(text(table).contains("+15550002"));

        ByteBuffer deleted = pc.call(11, ints(ids[0]));
        assertEquals(0, deleted.getInt());
        assertEquals(0, deleted.getInt());
        assertArrayEquals(new int[]{ids[1]}, intList(pc.call(7, new byte[0])));
        pc.call(4, new byte[0]);
        assertEquals(-1, pc.result(5, new byte[0]));
        pc.close();
    }

    @Test
    public void propertyRightAfterAPhotoIsKept() throws Exception {
        SqliteProvider.installAll();
        PcSession pc = new PcSession(RuntimeEnvironment.getApplication());
        assertEquals(0, pc.result(3, ints(1)));
        assertEquals(0, pc.result(5, new byte[0]));
        // a folded base64 photo with the phone number on the next line, no empty line between
        assertEquals(0, pc.call(9, vcard("N:Doe;Jane;;;", "PHOTO;ENCODING=BASE64:/9j/4AAQ", " SkZJRgAB", "TEL;CELL:+15550003")).getInt());
        int[] ids = intList(pc.call(6, new byte[0]));
        String jane = text(pc.call(8, ints(ids[0])));
        assertTrue(jane, jane.contains("TEL;CELL:+15550003\r\n"));
        pc.close();
    }
}
