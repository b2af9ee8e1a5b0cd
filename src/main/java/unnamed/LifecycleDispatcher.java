/*
 * Moves an owner to an event's target state. While the observer is notified, state holds the lower
 * of the current and target states; afterwards it holds the target.
 */
package unnamed;

public final class LifecycleDispatcher {
    public LifecycleState state;
    public LifecycleStateObserver observer;

    public final void dispatchEvent(LifecycleHost owner, LifecycleEvent event) {
        LifecycleState next = event.getTargetState();
        LifecycleState current = this.state;
        this.state = next.compareTo(current) < 0 ? next : current;
        this.observer.onStateChanged(owner, event);
        this.state = next;
    }
}
