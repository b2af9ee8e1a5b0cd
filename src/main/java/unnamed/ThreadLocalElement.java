/*
 * A scope-context element that pairs a ContextValue with a ThreadLocal and is keyed by a
 * ThreadLocalKey wrapping that ThreadLocal. plus and fold use the element defaults, while get and
 * minusKey match by key equality, so the element behaves as a one-entry context.
 */
package unnamed;

public final class ThreadLocalElement implements ThreadBoundElement {
    public final ContextValue value;
    public final ThreadLocal threadLocal;
    public final ThreadLocalKey key;

    public ThreadLocalElement(ContextValue value, ThreadLocal threadLocal) {
        this.value = value;
        this.threadLocal = threadLocal;
        this.key = new ThreadLocalKey(threadLocal);
    }

    @Override
    public ScopeContext plus(ScopeContext context) {
        return ScopeContext.Element.Defaults.plus(this, context);
    }

    @Override
    public Object fold(Object initial, FoldOperation operation) {
        return ScopeContext.Element.Defaults.fold(this, initial, operation);
    }

    @Override
    public ScopeContext.Element get(ScopeContext.Key key) {
        // Returns this element only for a key equal to its own; any other key gives null.
        if (this.key.equals(key)) {
            return this;
        }
        return null;
    }

    @Override
    public ScopeContext.Key getKey() {
        return this.key;
    }

    @Override
    public ScopeContext minusKey(ScopeContext.Key key) {
        // Removing its own key leaves EmptyScopeContext.INSTANCE; removing any other key leaves
        // this element unchanged.
        return this.key.equals(key) ? EmptyScopeContext.INSTANCE : this;
    }

    @Override
    public String toString() {
        return "ThreadLocal(value=" + this.value + ", threadLocal = " + this.threadLocal + ')';
    }
}
