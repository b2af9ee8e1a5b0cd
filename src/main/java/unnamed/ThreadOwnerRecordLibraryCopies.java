package unnamed;

/**
 * Member moved out of ThreadOwnerRecord, every line kept: the constructor that registers the
 * current thread through the future's atomic helper (a Guava AbstractFuture waiter copy). Nothing
 * in the app creates such a record; only the sentinel (ThreadOwnerRecord(int)) is built. Not built.
 */
final class ThreadOwnerRecordLibraryCopies {
    /**
     * Creates a record for the current thread.
     */
    public ThreadOwnerRecordLibraryCopies() {
        // Registers the constructing thread as owner through the shared helper.
        ResultCompleter.atomicHelper.putThread(this, Thread.currentThread());
    }
}
