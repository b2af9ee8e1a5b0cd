package stubs.device;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.Display;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.Window;

import java.util.Map;
import java.util.Set;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's keys and a wired headset's, as the phone sends them to the app: a key's down and up
 * events to the focused window, the power key's screen off and on, the home key's close of the
 * system dialogs with the app sent to the background. Shared by the tests and the start.
 */
public final class PhoneKeys {
    /** The keys a person presses, by name: the phone's volume, power and home keys, the headset's hook and media keys. */
    public static final Map<String, Integer> KEYS = Map.of("volume_up", KeyEvent.KEYCODE_VOLUME_UP,
            "volume_down", KeyEvent.KEYCODE_VOLUME_DOWN, "power", KeyEvent.KEYCODE_POWER, "home", KeyEvent.KEYCODE_HOME,
            "hook", KeyEvent.KEYCODE_HEADSETHOOK, "play_pause", KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
            "next", KeyEvent.KEYCODE_MEDIA_NEXT, "previous", KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    /** The keys only a headset has (its input device is the headset jack's). */
    public static final Set<Integer> HEADSET = Set.of(KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
            KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    /** The input device ids of the phone's own keys and of the headset jack's keys. */
    public static final int PHONE_KEYS = 1;
    public static final int HEADSET_KEYS = 2;

    private PhoneKeys() {
    }

    /**
     * A key pressed and let go: its down and up events, from the system, a keyboard source and the
     * device the key is on, to the focused window (a screen, or a dialog over it).
     */
    public static void press(Window.Callback window, int keyCode) {
        long down = SystemClock.uptimeMillis();
        int device = HEADSET.contains(keyCode) ? HEADSET_KEYS : PHONE_KEYS;
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            window.dispatchKeyEvent(new KeyEvent(down, SystemClock.uptimeMillis(), action, keyCode, 0, 0, device, 0,
                    KeyEvent.FLAG_FROM_SYSTEM, InputDevice.SOURCE_KEYBOARD));
        }
    }

    /**
     * The power key turns the screen off or on: the display's and the power manager's state; the
     * screen in front (null for none of the app's) is paused and stopped as the phone sleeps, or
     * restarted and resumed as it wakes (no screen lock); then, once the change is done, SCREEN_OFF
     * or SCREEN_ON.
     */
    public static void screen(ActivityController<? extends Activity> front, boolean on) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(DisplayManager.class).getDisplay(Display.DEFAULT_DISPLAY))
                .setState(on ? Display.STATE_ON : Display.STATE_OFF);
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(on);
        if (front != null && on) {
            front.restart().resume();
        } else if (front != null) {
            front.pause().stop();
        }
        app.sendBroadcast(new Intent(on ? Intent.ACTION_SCREEN_ON : Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The home key: the system dialogs are closed (reason "homekey"), then the home screen covers
     * the app: the screen in front is told the user leaves it, paused and stopped.
     */
    public static void home(ActivityController<? extends Activity> front) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        front.userLeaving().pause().stop();
    }
}
