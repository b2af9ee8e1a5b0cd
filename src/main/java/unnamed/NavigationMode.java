package unnamed;

/**
 * How the system navigation bar is driven: three buttons, two buttons, or gestures. Read by
 * DeviceInfoUtils.getNavigationMode from the framework resource and the secure settings.
 */
public enum NavigationMode {
    THREE_BUTTON_NAVIGATION,
    TWO_BUTTON_NAVIGATION,
    GESTURE_NAVIGATION
}
