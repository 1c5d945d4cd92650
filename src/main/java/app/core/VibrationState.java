/*
 * Process-wide mutable vibration settings; vibrator stays null until something assigns it.
 */
package app.core;

import android.os.Vibrator;

public final class VibrationState {
    public static Vibrator vibrator;
    public static int defaultDurationMs = 50;
    public static long lastVibrationTime = 0;
}
