/*
 * An interface extending Encodable that adds no members of its own.
 */
package unnamed;

public interface ObjectComparator extends Encodable {
}
