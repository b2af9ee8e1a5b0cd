package unnamed;

import android.content.Context;
import android.hardware.SensorManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * One SensorManager listener per sensor type, shared by every running sensor test case: each
 * event goes to all subscribed cases (BaseTestCase.startParallelSensorTest subscribes).
 */
public final class SensorOrchestrator {
    public static final Object lock = new Object();
    public static volatile boolean initialized;
    public static SensorManager sensorManager;
    public static final Set<BaseTestCase> subscribers = new HashSet<>();
    public static final Map<Integer, SensorTypeListener> sensorListeners = new HashMap<>();

    private SensorOrchestrator() {
    }

    public static void initialize(Context context) {
        synchronized (lock) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            initialized = sensorManager != null;
        }
    }

    /** Whether the device has a sensor of this type. */
    public static boolean hasSensor(Context context, int sensorType) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return manager != null && manager.getDefaultSensor(sensorType) != null;
    }

    /** Unregisters every listener and drops every subscriber. */
    public static void release() {
        synchronized (lock) {
            if (sensorManager != null) {
                for (SensorTypeListener listener : sensorListeners.values()) {
                    sensorManager.unregisterListener(listener);
                }
            }
            sensorListeners.clear();
            subscribers.clear();
        }
    }
}
