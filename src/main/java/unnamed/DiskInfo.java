package unnamed;

import java.util.ArrayList;

/**
 * One disk in the erase report: its mount path, whether its wipe started and finished, its size
 * and free space in bytes, whether it is removable, its overwrite rounds, the last error and the
 * entries that could not be deleted.
 */
public final class DiskInfo {
    public String path;
    public boolean started;
    public boolean finished;
    public long diskSize;
    public long availableSize;
    public boolean removable;
    public int wipeCount;
    public int lastError;
    public ArrayList<String> failedEntries;
    public int ignoredCount;
}
