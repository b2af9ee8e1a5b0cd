/*
 * Adds no members; implementing it means implementing ResultDispatcher.Callback.
 */
package unnamed;

public interface ResultListener extends ResultDispatcher.Callback {

}
