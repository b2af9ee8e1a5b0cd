/*
 * Names the two Bluetooth audio link kinds, A2DP and SCO.
 */
package unnamed;

public enum BluetoothAudioType {
    A2DP,
    SCO
}
