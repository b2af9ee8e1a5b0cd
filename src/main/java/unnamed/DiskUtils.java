package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;
import java.util.ArrayList;

/**
 * The storages the disk wipe works on: the mounted storage volumes of the device, and the
 * internal shared memory (IPSM) of devices that have one.
 */
public final class DiskUtils {
    /** Where devices with an internal shared memory mount it. */
    public static final String DEFAULT_MOUNT = "/IPSM";

    private DiskUtils() {
    }

    /**
     * The directories of the mounted storage volumes, primary first; the primary external
     * storage directory when none is listed (always before Android 11).
     */
    public static ArrayList<String> getAvailableDiskPaths(Context context) {
        ArrayList<String> paths = new ArrayList<>();
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        // volume directories are known from Android 11 on
        for (StorageVolume volume : Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? storageManager.getStorageVolumes() : new ArrayList<StorageVolume>()) {
            File directory = volume.getDirectory();
            if (directory != null && Environment.MEDIA_MOUNTED.equals(volume.getState())) {
                paths.add(directory.getPath());
            }
        }
        if (paths.isEmpty()) {
            paths.add(Environment.getExternalStorageDirectory().getPath());
        }
        return paths;
    }

    /** True when the path names an existing directory, such as a mounted storage. */
    public static boolean isPathValid(String path) {
        return new File(path).isDirectory();
    }

    /** True when the device has an internal shared memory mounted at DEFAULT_MOUNT. */
    public static boolean hasIpsmFeature(Context context) {
        return new File(DEFAULT_MOUNT).isDirectory();
    }

    /** True when the generated script must wipe the storages itself (devices with an IPSM). */
    public static boolean isSpecialWipeSupported(Context context) {
        return hasIpsmFeature(context);
    }
}
