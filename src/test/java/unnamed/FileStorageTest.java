package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.CommandHostTest.concat;
import static unnamed.CommandHostTest.str;
import static unnamed.PcSession.ints;

import android.app.Application;
import android.os.UserHandle;
import android.os.storage.StorageManager;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;

/** The PC's file commands: storages (16/42), list (17), read (19), write (20 + 21), make folder (22), delete (23). */
@RunWith(RobolectricTestRunner.class)
public class FileStorageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private File dir(File parent, String name) {
        File dir = new File(parent, name);
        assertTrue(dir.mkdirs());
        return dir;
    }

    private static byte[] longs(long... values) {
        ByteBuffer b = ByteBuffer.allocate(8 * values.length);
        for (long v : values) {
            b.putLong(v);
        }
        return b.array();
    }

    @Test
    public void storagesAreListedOnceEachAndFoldersListed() throws Exception {
        File internal = dir(app.getCacheDir(), "emulated0");
        File card = dir(internal, "external_sd");
        dir(internal, "DCIM");
        StorageManager storageManager = app.getSystemService(StorageManager.class);
        shadowOf(storageManager).addStorageVolume(new StorageVolumeBuilder("internal", internal, "Internal", UserHandle.CURRENT, "mounted")
                .setIsPrimary(true).build());
        shadowOf(storageManager).addStorageVolume(new StorageVolumeBuilder("card", card, "SD card", UserHandle.CURRENT, "mounted")
                .setIsRemovable(true).build());
        ShadowStatFs.registerStats(internal, 100, 40, 30);

        PcSession pc = new PcSession(app);
        assertEquals(2, pc.call(16, new byte[0]).getInt());
        ByteBuffer listing = pc.call(42, new byte[0]);
        assertEquals(2, listing.getInt());
        byte[] first = new byte[listing.getInt()];
        listing.get(first);
        String record = new String(first, StandardCharsets.UTF_8);
        assertTrue(record, record.contains(internal.getAbsolutePath()) && record.contains("Internal"));

        // the card mounted inside the internal storage is listed as a storage, not as a folder of it
        ByteBuffer entries = pc.call(17, str(internal.getAbsolutePath()));
        assertEquals(1, entries.getInt());
        entries.getInt();
        assertEquals(1, entries.getShort());
        byte[] name = new byte[entries.getInt()];
        entries.get(name);
        assertEquals("DCIM", new String(name, StandardCharsets.UTF_8));
        assertEquals(-1, pc.result(17, str(card.getAbsolutePath() + "/../DCIM")));
        pc.close();
    }

    @Test
    public void filesAreWrittenReadAndDeletedAndParentPathsRefused() throws Exception {
        File folder = new File(app.getCacheDir(), "pc");
        String path = folder.getAbsolutePath();
        PcSession pc = new PcSession(app);
        assertEquals(0, pc.result(22, str(path)));
        assertEquals(0x8010000E, pc.result(22, str(path)));
        assertEquals(0x80100012, pc.result(22, str(path + "/../up")));
        ShadowStatFs.registerStats(folder, 100, 50, 50);

        // 20 announces the file and its size; after the answer the PC sends 21 and the chunk stream
        byte[] content = "hello file".getBytes(StandardCharsets.UTF_8);
        String file = path + "/a.txt";
        ByteBuffer accepted = pc.call(20, concat(str(file), longs(content.length)),
                ints(21, 0, -1, content.length + 1), new byte[]{StreamTransfer.CHUNK_DATA}, content, ints(1), new byte[]{StreamTransfer.CHUNK_END});
        assertEquals(0, accepted.getInt());
        assertEquals(21, pc.rest.getInt());
        pc.rest.getInt();
        assertEquals(4, pc.rest.getInt());
        assertEquals(0, pc.rest.getInt());
        assertArrayEquals(content, Files.readAllBytes(new File(file).toPath()));
        // an existing file, a file larger than the free space and a parent path are refused before any stream
        assertEquals(0x8010000E, pc.call(20, concat(str(file), longs(1))).getInt());
        assertEquals(StreamTransfer.E_DISK_FULL, pc.call(20, concat(str(path + "/big.bin"), longs(1_000_000))).getInt());
        assertEquals(0x80100012, pc.call(20, concat(str(path + "/../b.txt"), longs(1))).getInt());

        // 19 streams bytes 6.. of the file: a data chunk and the end chunk
        ByteBuffer stream = pc.call(19, concat(str(file), longs(6, 4)));
        assertEquals(5, stream.getInt());
        assertEquals(StreamTransfer.CHUNK_DATA, stream.get());
        byte[] part = new byte[4];
        stream.get(part);
        assertEquals("file", new String(part, StandardCharsets.UTF_8));
        assertEquals(1, stream.getInt());
        assertEquals(StreamTransfer.CHUNK_END, stream.get());
        stream = pc.call(19, str(path + "/../a.txt"));
        assertEquals(5, stream.getInt());
        assertEquals(StreamTransfer.CHUNK_ERROR, stream.get());
        assertEquals(0x80100012, stream.getInt());

        assertEquals(FileStorageManager.E_PATH_REFUSED, pc.result(23, str(path + "/../pc")));
        assertTrue(folder.exists());
        // deleting a folder does not follow a link out of it
        File outside = dir(app.getCacheDir(), "outside");
        assertTrue(new File(outside, "kept.txt").createNewFile());
        Files.createSymbolicLink(new File(folder, "link").toPath(), outside.toPath());
        assertEquals(0, pc.result(23, str(path)));
        assertFalse(folder.exists());
        assertTrue(new File(outside, "kept.txt").exists());
        assertEquals(FileStorageManager.E_NOT_FOUND, pc.result(23, str(path)));
        pc.close();
    }
}
