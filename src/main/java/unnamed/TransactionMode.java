/*
 * Three transaction modes a caller can choose from: deferred, immediate or exclusive.
 */
package unnamed;

public enum TransactionMode {
    DEFERRED,
    IMMEDIATE,
    EXCLUSIVE
}
