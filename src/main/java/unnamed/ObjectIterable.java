/*
 * An interface extending ValueSource that adds no members of its own.
 */
package unnamed;

public interface ObjectIterable extends ValueSource {
}
