/*
 * Keeps a store and a source and leaves producing the state to a SynchronizedLazy built around a
 * DeferredInitializer that receives this holder and 8; getState returns that lazy's value cast to
 * StateSnapshot.
 */
package unnamed;

public final class LazyStateHolder {

    public final StateStore store;

    public final StateSource source;

    public final SynchronizedLazy lazyState;

    public LazyStateHolder(StateStore store, StateSource source) {
        this.store = store;
        this.source = source;

        DeferredInitializer initializer = new DeferredInitializer(this, 8);
        this.lazyState = new SynchronizedLazy(initializer);
    }

    public final StateSnapshot getState() {
        return (StateSnapshot) this.lazyState.getValue();
    }
}
