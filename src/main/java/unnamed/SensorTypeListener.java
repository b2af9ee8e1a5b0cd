package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.ArrayList;

/**
 * The shared listener of one sensor type: hands each event to the subscribed test cases.
 */
public final class SensorTypeListener implements SensorEventListener {
    public final int sensorType;

    public SensorTypeListener(int sensorType) {
        this.sensorType = sensorType;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        ArrayList<BaseTestCase> subscribers;
        synchronized (SensorOrchestrator.lock) {
            subscribers = new ArrayList<>(SensorOrchestrator.subscribers);
        }
        for (BaseTestCase testCase : subscribers) {
            testCase.onSensorEvent(this.sensorType, event);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
