package analysis;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the device's sensors while a camera frame analyzer runs; the analyzer unregisters it when released.
 */
public final class SendEventCoroutine implements SensorEventListener {
    public final SensorManager sensorManager;

    public SendEventCoroutine(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
