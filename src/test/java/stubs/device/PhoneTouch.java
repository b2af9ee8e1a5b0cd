package stubs.device;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

/**
 * The phone's touchscreen: a person's fingers on it as the system reports them, MotionEvents with
 * one pointer per finger, for the tests and the start command's phone ({@link #gesture}).
 */
public final class PhoneTouch {
    /** The second finger down or up (the pointer at index 1). */
    public static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    public static final int SECOND_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    /** The gesture's down time: when its first finger touched (the last ACTION_DOWN made). */
    private static long downTime;

    private PhoneTouch() {
    }

    /** One event of a gesture, now, from the touchscreen, with one finger per point (x, y pairs; the pointer ids are their indexes). */
    public static MotionEvent event(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        return MotionEvent.obtain(downTime, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /**
     * The person's fingers, put down one after the other at the points from (x, y pairs, in the
     * window's pixels), drawn in straight lines to the points to over the given time (a move every
     * 16 ms; none when they stay) and lifted, the last first: each event reaches the window's view
     * on the main looper at its time, as the phone's input system delivers it. Returns when the
     * last finger lifts (uptime).
     */
    public static long gesture(View window, long millis, float[] from, float[] to) {
        Handler main = new Handler(Looper.getMainLooper());
        long start = SystemClock.uptimeMillis();
        int fingers = from.length / 2;
        for (int i = 0; i < fingers; i++) {
            deliver(main, window, start, i == 0 ? MotionEvent.ACTION_DOWN
                    : MotionEvent.ACTION_POINTER_DOWN | i << MotionEvent.ACTION_POINTER_INDEX_SHIFT, Arrays.copyOf(from, 2 * i + 2));
        }
        for (long t = 16; !Arrays.equals(from, to) && t < millis + 16; t += 16) {
            float part = Math.min(1f, t / (float) millis);
            float[] xy = new float[from.length];
            for (int i = 0; i < xy.length; i++) {
                xy[i] = from[i] + (to[i] - from[i]) * part;
            }
            deliver(main, window, start + Math.min(t, millis), MotionEvent.ACTION_MOVE, xy);
        }
        for (int i = fingers - 1; i >= 0; i--) {
            deliver(main, window, start + millis, i == 0 ? MotionEvent.ACTION_UP
                    : MotionEvent.ACTION_POINTER_UP | i << MotionEvent.ACTION_POINTER_INDEX_SHIFT, Arrays.copyOf(to, 2 * i + 2));
        }
        return start + millis;
    }

    /** Posts one event of a gesture to the main looper, for the window's view at that time. */
    private static void deliver(Handler main, View window, long at, int action, float[] xy) {
        main.postAtTime(() -> {
            MotionEvent event = event(action, xy);
            window.dispatchTouchEvent(event);
            event.recycle();
        }, at);
    }
}
