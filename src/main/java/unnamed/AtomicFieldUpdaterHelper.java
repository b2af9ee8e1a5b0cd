/*
 * Implements compare-and-set on three fields of a ResultCompleter (state, value and tail). Each
 * method takes the completer's own monitor and compares the current field with the expected object
 * by reference. It writes the update only on a match, and the boolean result says whether the
 * write happened. The two ThreadOwnerRecord methods are plain field writes done without any lock.
 */
package unnamed;

public final class AtomicFieldUpdaterHelper extends DeviceHelper {
    @Override
    public final boolean areEquivalent(ResultCompleter completer, ListenerRecord expect, ListenerRecord update) {
        boolean v = true;
        ResultCompleter v0 = completer;
        synchronized (v0) {
            // Identity comparison: an expected object that is equal but not the same instance
            // makes the call return false and leaves the field unchanged.
            if (v0.state != expect) {
                v = false;
            } else {
                v0.state = update;
            }
        }
        return v;
    }
    
    @Override
    public final boolean areEquivalentValues(ResultCompleter completer, Object expect, Object update) {
        boolean v = true;
        ResultCompleter v0 = completer;
        synchronized (v0) {
            if (v0.value != expect) {
                v = false;
            } else {
                v0.value = update;
            }
        }
        return v;
    }
    
    @Override
    public final boolean areSame(ResultCompleter completer, ThreadOwnerRecord expect, ThreadOwnerRecord update) {
        boolean v = true;
        ResultCompleter v0 = completer;
        synchronized (v0) {
            if (v0.tail != expect) {
                v = false;
            } else {
                v0.tail = update;
            }
        }
        return v;
    }
    
    @Override
    public final void onPairUpdate(ThreadOwnerRecord record, ThreadOwnerRecord newValue) {
        record.next = newValue;
    }
    
    @Override
    public final void onThreadStateChange(ThreadOwnerRecord record, Thread newValue) {
        record.owner = newValue;
    }
}
