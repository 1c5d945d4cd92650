/*
 * Builds a 30 ms one-shot vibration; -1 is VibrationEffect.DEFAULT_AMPLITUDE.
 */
package app.core;

import android.os.VibrationEffect;

public final class VibrationEffects {
    public static VibrationEffect oneShotVibration() {
        return VibrationEffect.createOneShot(30L, -1);
    }
}
