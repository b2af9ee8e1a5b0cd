package unnamed;

import java.util.ArrayList;

/**
 * One step of the erase run by EraseThread: scan counts what it will erase, erase removes it.
 * scanned and erased tell the status report whether the step has started and finished.
 */
public abstract class AbstractEraser {
    public boolean scanned;
    public boolean erased;

    /** Counts the items this step will erase and marks the step as started. */
    public abstract int scan();

    /** Erases the items and marks the step as finished; returns the count erased. */
    public abstract int erase();

    /** The disks this step reports on (DiskInfo), or null when it has none. */
    public abstract ArrayList getItems();

    /** The step's id in the status report. */
    public abstract int getPriority();

    /** The step's name in the status report. */
    public abstract String getName();
}
