package stubs.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's sensors on Robolectric's sensor manager, and what the person does to them. From the
 * main looper, every 50 ms, the accelerometer, gyroscope, magnetic field and pressure sensors report
 * to their listeners, and the light and proximity sensors report to a listener as it registers and
 * then when their value changes. At rest the phone lies flat and still (gravity on z), in the earth's
 * steady field, at 1013.25 hPa, in a room of 300 lux, nothing near.
 */
public final class PhoneSensors {
    /** Each turn about an axis, one way and back the other way, lasts a second; its widest angle in rad. */
    private static final long TURN_MS = 1000;
    private static final double TURN_ANGLE = 0.6;
    private static final float[] GRAVITY = {0f, 0f, SensorManager.GRAVITY_EARTH};
    /** The earth's field (µT; x east, y north, z up): 22 µT northwards, 42 µT downwards. */
    private static final float[] FIELD = {0f, 22f, -42f};
    /** The phone whose sensors report now. */
    private static PhoneSensors phone;
    private final ShadowSensorManager manager = shadowOf((SensorManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER, "Accelerometer");
    private final Sensor gyroscope = addSensor(Sensor.TYPE_GYROSCOPE, "Gyroscope");
    private final Sensor magnetic = addSensor(Sensor.TYPE_MAGNETIC_FIELD, "Magnetometer");
    private final Sensor pressure = addSensor(Sensor.TYPE_PRESSURE, "Barometer");
    private final Sensor light = addSensor(Sensor.TYPE_LIGHT, "Light sensor");
    private final Sensor proximity = addSensor(Sensor.TYPE_PROXIMITY, "Proximity sensor");
    /** The last value each listener of the light and proximity sensors was told. */
    private final Map<SensorEventListener, Float> lightTold = new HashMap<>();
    private final Map<SensorEventListener, Float> proximityTold = new HashMap<>();
    /** When (SystemClock.uptimeMillis) the last turn began; the phone lies still after it ends. */
    private long turnStart = -3 * TURN_MS;
    private boolean covered;
    private float room = 300f;
    private float lux = room;
    private float hpaTarget = 1013.25f;
    private float hpa = hpaTarget;

    private PhoneSensors() {
        shadowOf(proximity).setMaximumRange(5f);
        handler.post(this::report);
    }

    /** The six sensors (accelerometer, gyroscope, magnetic field, pressure, light, proximity), reporting as a phone's do. */
    public static void all() {
        phone = new PhoneSensors();
    }

    /** A sensor of this type on the phone, which reports nothing by itself. */
    public static Sensor addSensor(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE)).addSensor(sensor);
        return sensor;
    }

    /** A named sensor of the phone (the device information lists the names). */
    private static Sensor addSensor(int type, String name) {
        Sensor sensor = addSensor(type);
        shadowOf(sensor).setName(name);
        return sensor;
    }

    /** The person turns the phone about in the hand for 3 s: about its x, then its y, then its z axis, each one way and back the other. */
    public static void turn() {
        phone.turnStart = SystemClock.uptimeMillis();
    }

    /** A hand over the top of the phone, or taken away: the proximity sensor is near or far, the light falls or rises. */
    public static void cover(boolean covered) {
        phone.covered = covered;
    }

    /** The room's light (lux), which the light sensor reaches when nothing covers it. */
    public static void light(float lux) {
        phone.room = lux;
    }

    /** The air's pressure (hPa) where the phone is. */
    public static void pressure(float hpa) {
        phone.hpaTarget = hpa;
    }

    /** The person's action on the sensors, an input line of the start: turn, cover, uncover, light LUX, pressure HPA; false for any other. */
    public static boolean act(String[] words) {
        if (words.length == 1 && words[0].matches("turn|cover|uncover")) {
            if (words[0].equals("turn")) {
                turn();
            } else {
                cover(words[0].equals("cover"));
            }
        } else if (words.length == 2 && words[0].matches("light|pressure") && words[1].matches("\\d+(\\.\\d+)?")) {
            if (words[0].equals("light")) {
                light(Float.parseFloat(words[1]));
            } else {
                pressure(Float.parseFloat(words[1]));
            }
        } else {
            return false;
        }
        return true;
    }

    /** The sensors' samples of this moment, to their listeners; again 50 ms later. */
    private void report() {
        if (phone != this) {
            return;
        }
        long turned = SystemClock.uptimeMillis() - turnStart;
        int axis = (int) (turned / TURN_MS);
        float[] down = GRAVITY;
        float[] field = FIELD;
        float[] rate = new float[3];
        if (axis < 3) {
            double phase = 2 * Math.PI * (turned % TURN_MS) / TURN_MS;
            double angle = TURN_ANGLE * Math.sin(phase);
            rate[axis] = (float) (TURN_ANGLE * 2 * Math.PI * 1000 / TURN_MS * Math.cos(phase));
            down = turned(GRAVITY, axis, angle);
            field = turned(FIELD, axis, angle);
        }
        // light and pressure change over a few samples: half the way each time, the last step whole
        float luxTarget = covered ? 2f : room;
        lux = Math.abs(luxTarget - lux) <= 1f ? luxTarget : (lux + luxTarget) / 2;
        hpa = Math.abs(hpaTarget - hpa) <= 0.05f ? hpaTarget : (hpa + hpaTarget) / 2;
        long now = SystemClock.elapsedRealtimeNanos();
        send(accelerometer, now, down);
        send(gyroscope, now, rate);
        send(magnetic, now, field);
        send(pressure, now, hpa);
        tell(light, now, lux, lightTold);
        tell(proximity, now, covered ? 0f : 5f, proximityTold);
        handler.postDelayed(this::report, 50);
    }

    /** A world vector as the phone sees it when turned by angle (rad) about its axis (0 x, 1 y, 2 z). */
    private static float[] turned(float[] world, int axis, double angle) {
        float[] v = world.clone();
        int i = (axis + 1) % 3;
        int j = (axis + 2) % 3;
        v[i] = (float) (world[i] * Math.cos(angle) + world[j] * Math.sin(angle));
        v[j] = (float) (world[j] * Math.cos(angle) - world[i] * Math.sin(angle));
        return v;
    }

    private void send(Sensor sensor, long timestampNs, float... values) {
        manager.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                .setTimestamp(timestampNs).setValues(values).build(), sensor);
    }

    /** An on-change sensor's value, to each of its listeners that was not told it last. */
    private void tell(Sensor sensor, long timestampNs, float value, Map<SensorEventListener, Float> told) {
        told.keySet().removeIf(listener -> !manager.hasListener(listener, sensor));
        for (SensorEventListener listener : manager.getListeners()) {
            if (manager.hasListener(listener, sensor) && !Float.valueOf(value).equals(told.put(listener, value))) {
                listener.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor)
                        .setTimestamp(timestampNs).setValues(new float[] {value}).build());
            }
        }
    }
}
