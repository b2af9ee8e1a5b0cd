/*
 * Enumerates six close causes: app closed or disconnected, and Camera2 closed, disconnected, error
 * or exception.
 */
package unnamed;

public enum CameraCloseReason {
    APP_CLOSED,
    APP_DISCONNECTED,
    CAMERA2_CLOSED,
    CAMERA2_DISCONNECTED,
    CAMERA2_ERROR,
    CAMERA2_EXCEPTION
}
