/*
 * Mutable holder that pairs a pending flag with a FlagHolder and has no behaviour.
 */
package unnamed;

public final class PendingState {
    public boolean pending;

    public FlagHolder holder;
}
