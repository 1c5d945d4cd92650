/*
 * Handles clicks for two screens chosen by mode: 0 closes InsightViewAllActivity, and any other
 * value toggles the torch of ScanCosmeticActivity. The toggle logs a tap event, then, while
 * holding a lock on the activity, flips cameraStarted, swaps the back image and calls enableTorch
 * with the new state.
 */
package app.callbacks

import android.view.View
import base.BaseActivity
import app.core.EventLogger
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.InsightViewAllActivity
import face.yoga.exercise.massage.skincare.activity.ScanCosmeticActivity

class ToggleClickListener(
    private val target: BaseActivity?,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val activity = target as InsightViewAllActivity
                activity.finish()
            }
            else -> {
                val activity = target as ScanCosmeticActivity
                val tapEntry = NetUtils.decodeString("", "")
                val tapValue = ""
                EventLogger.logEvent(activity, tapEntry, tapValue)
                // The old state is read before the lock is taken. Inside the lock, a missing
                // cameraConfig aborts without changing the flag or the image.
                val cameraOn = activity.cameraStarted
                val isCameraOn = !cameraOn
                synchronized(activity) {
                    if (activity.cameraConfig == null) {
                        return
                    }
                    activity.cameraStarted = isCameraOn
                    // cameraOn holds the state before the click. When it was off, the torch is
                    // being turned on, so the first image is shown.
                    if (!cameraOn) {
                        activity.imgBack?.setImageResource(2131231617)
                    } else {
                        activity.imgBack?.setImageResource(2131231615)
                    }
                    activity.cameraConfig!!.enableTorch(isCameraOn)
                }
            }
        }
    }
}
