/*
 * Lists the parts a hardware test covers: connection, button count, buttons, each speaker and the
 * microphone.
 */
package unnamed;

public enum HwTestComponent {
    CONNECTION,
    BUTTON_COUNT,
    BUTTONS,
    RIGHT_SPEAKER,
    LEFT_SPEAKER,
    MICROPHONE;

    private HwTestComponent() {
    }
}
