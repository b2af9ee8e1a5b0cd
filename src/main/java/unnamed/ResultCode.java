/*
 * Enum of four constants with no fields; their ordinals follow declaration order.
 */
package unnamed;

public enum ResultCode {
    SUCCESSFUL,
    REREGISTER,
    CANCELLED,
    ALREADY_SELECTED;

    ResultCode() {
    }
}
