/*
 * Gives Listener2 implementations a shared abstract parent that adds no members.
 */
package unnamed;

public abstract class AbstractListenerBase implements Listener2 {
}
