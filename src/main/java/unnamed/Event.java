/*
 * Immutable event value holding a required payload, a priority and optional product data; equals,
 * hashCode and toString cover these three, and toString prints code and eventContext as null.
 */
package unnamed;

public final class Event extends EventBase {

    public final Object payload;
    public final Priority priority;
    public final ProductData productData;

    /**
     * Only payload is null-checked; priority is stored as given, yet equals and hashCode call
     * methods on it, so callers pass a non-null priority.
     */
    public Event(
            Object payload,
            Priority priority,
            ProductData productData) {
        if (payload == null) {
            NullChecks.reportNull("Null payload");
            throw null;
        }
        this.payload = payload;
        this.priority = priority;
        this.productData = productData;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Payload and priority compare with equals, while productData matches when both sides are
        // null or both are equal.
        if (o instanceof EventBase) {
            Event that = (Event) o;
            return this.payload.equals(that.payload)
                    && this.priority.equals(that.priority)
                    && (this.productData == null ? that.productData == null
                    : this.productData.equals(that.productData));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // code and eventContext are always null and contribute 0
        int h$ = 1000003 * 1000003;
        // Each field is XORed into the running value, which is then scaled by 1000003; a null
        // productData adds 0.
        h$ ^= payload.hashCode();
        h$ *= 1000003;
        h$ ^= priority.hashCode();
        h$ *= 1000003;
        h$ ^= (productData == null) ? 0 : productData.hashCode();
        h$ *= 1000003;
        return h$;
    }

    @Override
    public final String toString() {
        return "Event{"
                + "code="
                + null
                + ", "
                + "payload="
                + payload
                + ", "
                + "priority="
                + priority
                + ", "
                + "productData="
                + productData
                + ", "
                + "eventContext="
                + null
                + "}";
    }
}
