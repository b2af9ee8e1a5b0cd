package unnamed;

import android.content.Context;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

/**
 * Whether the phone takes an SD card: it has a removable storage volume.
 */
public final class SdCardSupport {
    private SdCardSupport() {
    }

    public static boolean isSupported(Context context) {
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (storageManager == null) {
            return false;
        }
        for (StorageVolume volume : storageManager.getStorageVolumes()) {
            if (volume.isRemovable()) {
                return true;
            }
        }
        return false;
    }
}
