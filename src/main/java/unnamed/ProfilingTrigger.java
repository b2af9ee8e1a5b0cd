/*
 * Value object wrapping an int trigger code; equality, hashing and printing all use that code
 * alone.
 */
package unnamed;

public final class ProfilingTrigger extends ProfilingTriggerBase {
    public final int trigger;

    public ProfilingTrigger(int trigger) {
        this.trigger = trigger;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof ProfilingTriggerBase && this.trigger == ((ProfilingTrigger) ((ProfilingTriggerBase) obj)).trigger) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is the trigger xored with 1000003, so trigger 0 hashes to 1000003 and equal
        // triggers hash equally.
        return this.trigger ^ 1000003;
    }

    @Override
    public final String toString() {
        // Prints as ProfilingTrigger{trigger=7} for trigger 7.
        return DebugLog.appendIntClosing(this.trigger, "}", new StringBuilder("ProfilingTrigger{trigger="));
    }
}
