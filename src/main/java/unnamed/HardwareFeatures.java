package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

/**
 * Support checks of the button, keyboard, NFC and earpiece test cases: whether the device has
 * the key, keyboard or part the test needs.
 */
public final class HardwareFeatures {

    private HardwareFeatures() {
    }

    /** A back key: a hardware one, or the back button of three-button navigation. */
    public static boolean hasBackKey(Context context) {
        return KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
                || DeviceInfoUtils.getNavigationMode(context) == NavigationMode.THREE_BUTTON_NAVIGATION;
    }

    /** A home key: a hardware one, or the home button of three-button navigation. */
    public static boolean hasHomeKey(Context context) {
        return KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME)
                || DeviceInfoUtils.getNavigationMode(context) == NavigationMode.THREE_BUTTON_NAVIGATION;
    }

    /** A built-in QWERTY keyboard. */
    public static boolean hasQwertyKeyboard(Context context) {
        return context.getResources().getConfiguration().keyboard == Configuration.KEYBOARD_QWERTY;
    }

    /** The NFC feature. */
    public static boolean isNfcSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC);
    }

    /** A pressure sensor (barometer), or the declared barometer feature. */
    public static boolean isPressureSupported(Context context) {
        return SensorOrchestrator.hasSensor(context, Sensor.TYPE_PRESSURE)
                || context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_BAROMETER);
    }

    /**
     * The headset-port test is offered on every device: whether a jack is there shows only when
     * the test sees a headset plugged in.
     */
    public static boolean isHeadsetSupported() {
        return true;
    }

    /** An input device that takes stylus input (the S Pen test). */
    public static boolean hasStylusInput() {
        for (int id : InputDevice.getDeviceIds()) {
            InputDevice device = InputDevice.getDevice(id);
            if (device != null && device.supportsSource(InputDevice.SOURCE_STYLUS)) {
                return true;
            }
        }
        return false;
    }

    /** An earpiece (phone speaker) among the audio outputs. */
    public static boolean hasPhoneSpeaker(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            if (device.getType() == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE) {
                return true;
            }
        }
        return false;
    }
}
