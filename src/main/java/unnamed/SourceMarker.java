/*
 * Marker subtype with no members of its own, usable as a type tag.
 */
package unnamed;

public interface SourceMarker extends Marker {
}
