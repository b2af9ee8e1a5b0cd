/*
 * Marker interface: an Encodable that adds no members of its own.
 */
package unnamed;

public interface EncodableMarker extends Encodable {}
