package unnamed;

/**
 * Has a single abstract method, so a lambda can implement it.
 */
public interface Supplier2 {
  /**
   * Gets the value supplied by this object.
   */
  Object get();
}
