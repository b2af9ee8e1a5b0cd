/*
 * Declares a callback run with a mapper and a continuation, returning an object.
 */
package unnamed;

public interface SuspendCallback {
    Object execute(Mapper mapper, Continuation2 continuation);
}
