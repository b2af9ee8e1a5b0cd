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
     * Creates a record for the current thread.
     */
    public ThreadOwnerRecord() {
        // Registers the constructing thread as owner through the shared helper.
        ResultCompleter.atomicHelper.putThread(this, Thread.currentThread());
    }

    /**
     * The int argument is unused; this overload skips thread registration, which the sentinel
     * relies on.
     */
    public ThreadOwnerRecord(int ignored) {}
}
