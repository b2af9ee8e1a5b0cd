/*
 * Handler2 subclass that adds no members; SerialTaskQueue uses a fresh instance as the tail marker
 * for each enqueued task.
 */
package unnamed;

public final class EmptyHandler extends Handler2 {
}
