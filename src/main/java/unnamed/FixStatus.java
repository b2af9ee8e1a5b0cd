/*
 * Four status values; Unknown comes first and so has ordinal 0.
 */
package unnamed;

public enum FixStatus {
    Unknown,
    Fixed,
    NotApplicable,
    NotFixed;

    private FixStatus() {
    }
}
