/*
 * Gives a short vibration tick for breathing countdown callbacks, which are invoked with a stage
 * and an elapsed time that is never read. It returns early when the activity is going away, when
 * no stage is passed, or when the stage type equals a fixed decoded string. The vibrator is looked
 * up once and kept in the shared VibrationState along with the last vibration time, so ticks from
 * any caller are throttled against each other.
 */
package app.callbacks

import android.os.Build
import android.os.SystemClock
import android.os.Vibrator
import android.os.VibratorManager
import face.yoga.exercise.massage.skincare.activity.BreathingActionActivity
import app.core.CountdownStage
import app.core.VibrationEffects
import app.core.VibrationState
import app.strings.NetUtils

class BreathingVibrationAction(
    private val activity: BreathingActionActivity
) : Function2<CountdownStage?, Long, Unit> {

    override fun invoke(stage: CountdownStage?, elapsed: Long) {
        if (activity.isDestroyed || activity.isFinishing) return
        if (stage == null || NetUtils.aesDecryptRaw("", "") == stage.type) return

        // Lazy-init the vibrator
        if (VibrationState.vibrator == null) {
            val vibrator: Vibrator?
            if (Build.VERSION.SDK_INT >= 31) {
                val vm = activity.getSystemService(NetUtils.aesDecryptRaw("", ""))
                val vibrationManager = vm as VibratorManager
                vibrator = vibrationManager.defaultVibrator
            } else {
                val vm = activity.getSystemService(NetUtils.aesDecryptRaw("", ""))
                vibrator = vm as Vibrator
            }
            VibrationState.vibrator = vibrator
        }

        val vibrator = VibrationState.vibrator
        if (vibrator != null && vibrator.hasVibrator()) {
            try {
                // The throttle window is reset to 40 ms on every call. With the last tick at 1000
                // ms, a call at 1030 ms is dropped and a call at 1041 ms vibrates.
                VibrationState.defaultDurationMs = 40
                val now = SystemClock.elapsedRealtime()
                val last = VibrationState.lastVibrationTime
                val duration = VibrationState.defaultDurationMs
                if (now - last > duration) {
                    VibrationState.lastVibrationTime = now
                    // API 26 and later play the effect from VibrationEffects, and older devices
                    // fall back to a fixed 30 ms vibration.
                    if (Build.VERSION.SDK_INT >= 26) {
                        VibrationState.vibrator?.vibrate(VibrationEffects.oneShotVibration())
                    } else {
                        VibrationState.vibrator?.vibrate(30L)
                    }
                }
            } catch (ignored: Exception) {
                // ignore
            }
        }
    }
}
