package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * Used when a storage root is listed: hides the folders that are themselves storage roots mounted
 * inside it (an SD card under the internal storage), so each storage is listed once, from its own root.
 */
public final class StorageListFilter implements FileFilter {
    public final FileStorageManager manager;

    public StorageListFilter(FileStorageManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean accept(File file) {
        return !this.manager.entries.contains(file.getAbsolutePath());
    }
}
