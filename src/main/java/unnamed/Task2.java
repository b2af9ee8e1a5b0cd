/*
 * Dispatches the stored ListenerHolder through the stored HolderDispatcher. Both switch branches
 * make the same dispatch call, so switching_field, whether 0 or any other value, does not change
 * what run does. Each run dispatches exactly once.
 */
package unnamed;

public final class Task2 implements Runnable {
    public final int switching_field;
    public final HolderDispatcher dispatcher;
    public final ListenerHolder holder;

    public Task2(HolderDispatcher holderDispatcher, ListenerHolder listenerHolder, int i) {
        this.switching_field = i;
        this.dispatcher = holderDispatcher;
        this.holder = listenerHolder;
    }

    @Override
    public final void run() {
        int i = this.switching_field;
        ListenerHolder listenerHolder = this.holder;
        HolderDispatcher holderDispatcher = this.dispatcher;
        switch (i) {
            case 0:
                holderDispatcher.dispatch(listenerHolder);
                return;
            default:
                holderDispatcher.dispatch(listenerHolder);
                return;
        }
    }
}
