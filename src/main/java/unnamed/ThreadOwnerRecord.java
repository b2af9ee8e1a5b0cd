package unnamed;

/**
 * A linked list node holding a thread.
 */
public final class ThreadOwnerRecord {
    /**
     * Shared placeholder record, created without registering a thread.
     */
    public static final ThreadOwnerRecord sentinel = new ThreadOwnerRecord(0);
    /**
     * The thread this record belongs to.
     */
    public volatile Thread owner;
    /**
     * The next record in the list.
     */
    public volatile ThreadOwnerRecord next;

    /**
     * The int argument is unused; this overload skips thread registration, which the sentinel
     * relies on.
     */
    public ThreadOwnerRecord(int ignored) {}
}
