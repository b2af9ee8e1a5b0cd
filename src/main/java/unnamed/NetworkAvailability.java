/*
 * Three network availability states: UNKNOWN, AVAILABLE and UNAVAILABLE.
 */
package unnamed;

public enum NetworkAvailability {
    UNKNOWN,
    AVAILABLE,
    UNAVAILABLE,
}
