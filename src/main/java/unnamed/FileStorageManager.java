package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The PC's view of the phone's file system (kind 1): the storage volumes, their listing for
 * commands 16/42, recursive delete for command 23, and the result and free-space helpers of the
 * file transfers.
 */
public final class FileStorageManager {
    /** Result: a path with "../" is refused. */
    public static final int E_PATH_REFUSED = -2146435054;
    /** Result: the path does not exist. */
    public static final int E_NOT_FOUND = -2146434044;
    /** Result: the path could not be deleted. */
    public static final int E_ACCESS_DENIED = -2146435047;

    public final Context context;
    public final int kind;
    /** The root paths of the storages. */
    public final ArrayList entries = new ArrayList();

    public FileStorageManager(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    /** Writes the length and result of a one-int reply. */
    public static void writeResult(DataOutputStream out, int result) throws IOException {
        out.writeInt(4);
        out.writeInt(result);
        out.flush();
    }

    /** Bytes available to this app on the file system holding path, 0 if it cannot be read. */
    public static long getAvailableBytes(String path) {
        try {
            return new StatFs(path).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0L;
        }
    }

    /** The mounted storage volumes; the primary external storage when the system reports none. */
    public ArrayList listStorages() {
        ArrayList<StorageInfo> storages = new ArrayList<>();
        StorageManager storageManager = (StorageManager) this.context.getSystemService(Context.STORAGE_SERVICE);
        List<StorageVolume> volumes = storageManager != null ? storageManager.getStorageVolumes() : new ArrayList<>();
        for (StorageVolume volume : volumes) {
            File directory = getDirectory(volume);
            if (directory != null) {
                storages.add(new StorageInfo(directory.getAbsolutePath(), volume.getDescription(this.context),
                        volume.isPrimary(), volume.isRemovable(), volume.getState()));
            }
        }
        if (storages.isEmpty()) {
            File directory = Environment.getExternalStorageDirectory();
            storages.add(new StorageInfo(directory.getAbsolutePath(), null, true,
                    Environment.isExternalStorageRemovable(), Environment.getExternalStorageState()));
        }
        return storages;
    }

    private static File getDirectory(StorageVolume volume) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return volume.getDirectory();
        }
        try {
            return (File) StorageVolume.class.getMethod("getPathFile").invoke(volume);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * Refreshes {@link #entries} and lists the storages: int count, then per storage int length and
     * a TLV record of 1 path, 2 total bytes, 3 available bytes; the extended listing adds
     * 4 description, 5 primary, 6 removable and 7 state.
     */
    public ByteBuffer getStorageListing(boolean extended) {
        ArrayList storages = listStorages();
        this.entries.clear();
        try {
            TlvWriter listWriter = new TlvWriter(new ByteArrayOutputStream());
            listWriter.writeInt(storages.size());
            for (Object item : storages) {
                StorageInfo storage = (StorageInfo) item;
                this.entries.add(storage.path);
                long total = 0L;
                long available = 0L;
                try {
                    StatFs statFs = new StatFs(storage.path);
                    total = statFs.getTotalBytes();
                    available = statFs.getAvailableBytes();
                } catch (IllegalArgumentException e) {
                    // an unmounted volume reports no sizes
                }
                TlvWriter writer = new TlvWriter(new ByteArrayOutputStream());
                writer.appendString((short) 1, storage.path);
                writer.appendLong((short) 2, total);
                writer.appendLong((short) 3, available);
                if (extended) {
                    writer.appendString((short) 4, storage.description);
                    writer.appendBoolean((short) 5, storage.primary);
                    writer.appendBoolean((short) 6, storage.removable);
                    writer.appendString((short) 7, storage.state);
                }
                ByteBuffer record = writer.toByteBuffer();
                listWriter.writeInt(record.remaining());
                listWriter.write(record.array());
            }
            return listWriter.toByteBuffer();
        } catch (IOException e) {
            return null;
        }
    }

    /** Deletes a file, or a folder with everything in it (links are removed, not followed). */
    public int deletePath(String path) {
        if (path == null || path.contains("../")) {
            return E_PATH_REFUSED;
        }
        File file = new File(path);
        if (!file.exists() && !Files.isSymbolicLink(file.toPath())) {
            return E_NOT_FOUND;
        }
        return delete(file) ? 0 : E_ACCESS_DENIED;
    }

    private static boolean delete(File file) {
        if (file.isDirectory() && !Files.isSymbolicLink(file.toPath())) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }
}
