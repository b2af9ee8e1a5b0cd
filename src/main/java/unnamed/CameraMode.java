package unnamed;

/**
 * The rear-camera step of the camera test: the default (wide) camera first, then the ultra-wide.
 * onResume restarts the step by its ordinal.
 */
public enum CameraMode {
    DEFAULT_CAMERA,
    ULTRAWIDE
}
