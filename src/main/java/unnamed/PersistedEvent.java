/*
 * Immutable row pairing a numeric id and a TransportContext with an EventRecord. Equals, hashCode
 * and toString use all three, and the two object fields must be non-null for equals and hashCode.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;

public final class PersistedEvent {
    public final long id;
    public final TransportContext transportContext;
    public final EventRecord event;

    public PersistedEvent(long id, TransportContext transportContext, EventRecord event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PersistedEvent) {
            PersistedEvent that = (PersistedEvent) o;
            return id == that.id && transportContext.equals(that.transportContext) && event.equals(that.event);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long id = this.id;
        // The 64-bit id is folded to an int by XORing its high half into its low half: (1L<<32)|5
        // folds to 5 XOR 1 = 4. The result is then mixed with the context and event hashes using
        // 1000003.
        int h = (((int) (id ^ id >>> 32) ^ 1000003) * 1000003 ^ transportContext.hashCode()) * 1000003;
        return event.hashCode() ^ h;
    }

    @Override
    public final String toString() {
        return "PersistedEvent{id=" + id + ", transportContext=" + transportContext + ", event=" + event + "}";
    }
}
