/*
 * Abstract factory whose single method supplies a SessionBuilder; subclasses decide how it is
 * built.
 */
package unnamed;

public abstract class Provider2 {
  public abstract SessionBuilder provide();
}
