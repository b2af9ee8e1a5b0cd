/*
 * Value object wrapping a single ProfilingTrigger. Equality, hash and string form are all taken
 * from that trigger.
 */
package unnamed;

public final class ProfilingManagerInfo extends AbstractProfilingManagerInfo
{
    public final ProfilingTrigger profilingTrigger;

    public ProfilingManagerInfo(final ProfilingTrigger profilingTrigger) {
        this.profilingTrigger = profilingTrigger;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // The argument is cast to this class after the instanceof check and compared by trigger.
        if (o instanceof AbstractProfilingManagerInfo) {
            final ProfilingTrigger profilingTrigger = ((ProfilingManagerInfo)(AbstractProfilingManagerInfo)o).profilingTrigger;
            return this.profilingTrigger.equals(profilingTrigger);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XORs the trigger's hash with 1000003 (0xF4243), the same seed used by the other value
        // classes here.
        return this.profilingTrigger.hashCode() ^ 0xF4243;
    }

    @Override
    public final String toString() {
        return "ProfilingManagerInfo{profilingTrigger=" + this.profilingTrigger + "}";
    }
}
