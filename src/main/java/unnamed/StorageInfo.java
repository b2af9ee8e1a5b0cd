package unnamed;

/**
 * One storage volume the PC may browse: its root path and what the storage listing reports of it.
 */
public final class StorageInfo {
    public final String path;
    public final String description;
    public final boolean primary;
    public final boolean removable;
    public final String state;

    public StorageInfo(String path, String description, boolean primary, boolean removable, String state) {
        this.path = path;
        this.description = description;
        this.primary = primary;
        this.removable = removable;
        this.state = state;
    }
}
