/*
 * A one-shot cancellation signal for the thread that constructs it, driven by a four-state int
 * changed with Unsafe compare-and-swap. cancelWith and runCancelHandler race to move the state out
 * of 0, and exactly one wins. If cancelWith wins, it interrupts the thread and later publishes
 * state 3. runCancelHandler then waits for that and clears the interrupt flag. If runCancelHandler
 * wins, it runs the optional cancelHandler, and any later cancelWith does nothing.
 */
package unnamed;

import sun.misc.Unsafe;

public final class CancellableSignal extends CancellationListener {
    public static final long STATE_OFFSET;
    /**
     * Captured at construction, so the signal must be built on the thread that cancelWith is meant
     * to interrupt.
     */
    public final Thread thread = Thread.currentThread();
    // 0 = idle, 1 = handler ran, 2 = interrupting, 3 = interrupted
    private volatile int _state$volatile;
    public CancelHandler cancelHandler;

    static {
        try {
            // The offset is looked up by the field's exact name, so renaming _state$volatile makes
            // class initialisation fail.
            STATE_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(CancellableSignal.class.getDeclaredField("_state$volatile"));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void cancelWith(Throwable cause) {
        Unsafe unsafe;
        long offset;
        int i;
        do {
            unsafe = UnsafeHolder.UNSAFE;
            offset = STATE_OFFSET;
            i = unsafe.getIntVolatile(this, offset);
            if (i != 0) {
                if (i != 1 && i != 2 && i != 3) {
                    throwIllegalState(i);
                    throw null;
                }
                return;
            }
        } while (!unsafe.compareAndSwapInt(this, STATE_OFFSET, i, 2));
        this.thread.interrupt();
        // Writes 3 only after interrupt() returns, so a thread spinning in runCancelHandler on
        // state 2 sees the interrupt as already delivered.
        unsafe.putIntVolatile(this, offset, 3);
    }

    @Override
    public final boolean isCancellable() {
        return true;
    }

    public final void runCancelHandler() {
        while (true) {
            Unsafe unsafe = UnsafeHolder.UNSAFE;
            long offset = STATE_OFFSET;
            int i = unsafe.getIntVolatile(this, offset);
            if (i != 0) {
                if (i == 2) {
                    // wait until the interrupt has been delivered
                    continue;
                } else {
                    if (i == 3) {
                        // Consumes the interrupt that cancelWith set, so it does not leak into
                        // later blocking calls on this thread.
                        Thread.interrupted();
                        return;
                    }
                    throwIllegalState(i);
                    throw null;
                }
            }
            // Moving 0 to 1 shuts out cancelWith, so the handler runs at most once and never
            // alongside an interrupt.
            if (unsafe.compareAndSwapInt(this, offset, i, 1)) {
                CancelHandler cancelHandler = this.cancelHandler;
                if (cancelHandler != null) {
                    cancelHandler.run();
                }
                return;
            }
        }
    }

    public static void throwIllegalState(int i) {
        throw new IllegalStateException(("Illegal state " + i).toString());
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
