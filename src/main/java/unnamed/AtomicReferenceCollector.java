/*
 * Records each value passed to apply into a shared AtomicReference and returns Unit.a. Equality
 * and hashing go through an AtomicReferenceSetter built over the same reference, so two collectors
 * compare by that delegate.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicReferenceCollector implements Mapper, FunctionAdapter {
    public final AtomicReference valueRef;

    public AtomicReferenceCollector(AtomicReference atomicReference) {
        this.valueRef = atomicReference;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof Mapper) || !(obj instanceof FunctionAdapter)) {
            return false;
        }
        return getFunctionDelegate().equals(((FunctionAdapter) obj).getFunctionDelegate());
    }

    @Override // unnamed.Mapper
    public final Object apply(Object obj, Continuation continuation) {
        // The cast makes any value that is not a ResultValue fail with ClassCastException before
        // anything is stored.
        this.valueRef.set((ResultValue) obj);
        AbstractTransport.suspendedMarker();
        return Unit.a;
    }

    @Override // unnamed.FunctionAdapter
    public final Encodable getFunctionDelegate() {
        return new AtomicReferenceSetter(this.valueRef);
    }

    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
