package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.UserHandle;
import android.os.storage.StorageManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;

/** The file side of the PC connection: storages, delete, and the chunk stream of file reads and writes. */
@RunWith(RobolectricTestRunner.class)
public class FileStorageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private File dir(File parent, String name) {
        File dir = new File(parent, name);
        assertTrue(dir.mkdirs());
        return dir;
    }

    @Test
    public void storagesAreListedOnceEach() {
        File internal = dir(app.getCacheDir(), "emulated0");
        File card = dir(internal, "external_sd");
        dir(internal, "DCIM");
        StorageManager storageManager = app.getSystemService(StorageManager.class);
        shadowOf(storageManager).addStorageVolume(new StorageVolumeBuilder("internal", internal, "Internal", UserHandle.CURRENT, "mounted")
                .setIsPrimary(true).build());
        shadowOf(storageManager).addStorageVolume(new StorageVolumeBuilder("card", card, "SD card", UserHandle.CURRENT, "mounted")
                .setIsRemovable(true).build());
        ShadowStatFs.registerStats(internal, 100, 40, 30);

        FileStorageManager files = new FileStorageManager(app, 1);
        ByteBuffer listing = files.getStorageListing(true);
        assertEquals(2, listing.getInt());
        byte[] first = new byte[listing.getInt()];
        listing.get(first);
        String record = new String(first, StandardCharsets.UTF_8);
        assertTrue(record, record.contains(internal.getAbsolutePath()) && record.contains("Internal"));
        // the card mounted inside the internal storage is listed as a storage, not as a folder of it
        File[] rootEntries = internal.listFiles(new StorageListFilter(files));
        assertEquals(1, rootEntries.length);
        assertEquals("DCIM", rootEntries[0].getName());
    }

    @Test
    public void deleteRefusesParentPathsAndKeepsLinkedFolders() throws Exception {
        FileStorageManager files = new FileStorageManager(app, 1);
        File outside = dir(app.getCacheDir(), "outside");
        File kept = new File(outside, "kept.txt");
        assertTrue(kept.createNewFile());
        File folder = dir(app.getCacheDir(), "folder");
        new FileOutputStream(new File(dir(folder, "sub"), "a.txt")).close();
        Files.createSymbolicLink(new File(folder, "link").toPath(), outside.toPath());

        assertEquals(FileStorageManager.E_PATH_REFUSED, files.deletePath(folder.getAbsolutePath() + "/../outside"));
        assertEquals(FileStorageManager.E_NOT_FOUND, files.deletePath(new File(folder, "none").getAbsolutePath()));
        assertEquals(0, files.deletePath(folder.getAbsolutePath()));
        assertFalse(folder.exists());
        assertTrue(kept.exists());
    }

    @Test
    public void fileStreamsRoundTripWithinFreeSpace() throws Exception {
        byte[] content = new byte[150_000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) i;
        }
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        StreamTransfer.transferFile(null, 7, new ByteArrayInputStream(content), new DataOutputStream(sent), 100_000);

        ByteArrayOutputStream received = new ByteArrayOutputStream();
        DataInputStream stream = new DataInputStream(new ByteArrayInputStream(sent.toByteArray()));
        assertEquals(0, StreamTransfer.receiveFile(stream, 7, received, 200_000));
        assertArrayEquals(java.util.Arrays.copyOf(content, 100_000), received.toByteArray());

        // too little space: nothing is written past the free space, and the whole stream is still read
        stream = new DataInputStream(new ByteArrayInputStream(sent.toByteArray()));
        received.reset();
        assertEquals(StreamTransfer.E_DISK_FULL, StreamTransfer.receiveFile(stream, 7, received, 50_000));
        assertEquals(0, stream.available());
        assertEquals(0, received.size());
    }
}
