package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Store types 5 (installed applications) and 4 (browser bookmarks, which need a browser provider). */
@RunWith(RobolectricTestRunner.class)
public class AppsAndBookmarksStoreTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void applicationsAreListedReadOnly() {
        ApplicationsStore store = new ApplicationsStore();
        store.context = app;
        assertEquals(0, store.readFrame(ByteBuffer.allocate(0)));
        int[] ids = store.getSupportedIds();
        assertTrue(ids.length > 0);
        String item = new String(store.allocateBuffer(ids[0]).array(), StandardCharsets.UTF_8);
        assertTrue(item, item.contains(app.getPackageName()));
        assertEquals(-1, store.writeFrame(ByteBuffer.allocate(8)));
    }

    @Test
    public void bookmarksDoNotOpenWithoutABrowserProvider() {
        assertEquals(-1, new BrowserBookmarks(app).readFrame(ByteBuffer.allocate(0)));
    }
}
