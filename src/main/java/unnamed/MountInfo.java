package unnamed;

/**
 * A writable mount found while collecting the device information: its mount point, its size and
 * its free blocks when it was found.
 */
public final class MountInfo {
    public String path;
    public Long size;
    public long availableBlocks;
}
