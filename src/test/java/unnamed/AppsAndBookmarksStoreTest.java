package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.CommandHostTest.concat;
import static unnamed.PcSession.intList;
import static unnamed.PcSession.ints;

import android.app.Application;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.providers.BrowserProvider;

/** Store types 5 (installed applications, read only) and 4 (browser bookmarks, where the phone has a browser provider). */
@RunWith(RobolectricTestRunner.class)
public class AppsAndBookmarksStoreTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(ByteBuffer body) {
        byte[] bytes = new byte[body.remaining()];
        body.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** A bookmark as a TLV record: 1 title, 2 url, 3 created. */
    private static byte[] bookmark(String title, String url) throws Exception {
        TlvWriter record = new TlvWriter(new ByteArrayOutputStream());
        record.appendString((short) 1, title);
        record.appendString((short) 2, url);
        record.appendLong((short) 3, 1_700_000_000_000L);
        ByteBuffer bytes = record.toByteBuffer();
        return Arrays.copyOf(bytes.array(), bytes.remaining());
    }

    @Test
    public void applicationsAreListedReadOnly() throws Exception {
        PcSession pc = new PcSession(app);
        assertEquals(0, pc.result(3, ints(5)));
        int[] ids = intList(pc.call(7, new byte[0]));
        assertTrue(ids.length > 0);
        String item = text(pc.call(8, ints(ids[0])));
        assertTrue(item, item.contains(app.getPackageName()));
        assertEquals(-1, pc.result(9, new byte[8]));
        pc.call(4, new byte[0]);
        pc.close();
    }

    @Test
    public void bookmarksAreKeptWhereABrowserProviderExists() throws Exception {
        PcSession pc = new PcSession(app);
        // most phones since Android 6 have none: the store does not open
        assertEquals(-1, pc.result(3, ints(4)));
        assertEquals(-1, pc.result(5, new byte[0]));

        Robolectric.setupContentProvider(BrowserProvider.class, "browser");
        assertEquals(0, pc.result(3, ints(4)));
        int first = pc.call(9, bookmark("Example", "https://example.org/")).getInt(4);
        int second = pc.call(9, bookmark("Other", "https://example.net/")).getInt(4);
        assertArrayEquals(new int[]{first, second}, intList(pc.call(7, new byte[0])));
        assertEquals(0, pc.result(10, concat(ints(first), bookmark("Example docs", "https://example.org/docs"))));
        String read = text(pc.call(8, ints(first)));
        assertTrue(read, read.contains("Example docs") && read.contains("https://example.org/docs"));
        ByteBuffer deleted = pc.call(11, ints(second));
        assertEquals(0, deleted.getInt());
        assertEquals(0, deleted.getInt());
        assertArrayEquals(new int[]{first}, intList(pc.call(7, new byte[0])));
        pc.call(4, new byte[0]);
        pc.close();
    }
}
