package app.ui8

import android.view.View
import app.context.AppContextHolder
import app.core.EventLogger
import app.core.ThrottledViewClick
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.CameraActivity

/**
 * Opens the camera screen while the host activity is still alive and logs the tap.
 */
class OpenCameraClickListener(
    private val fragment: StatsFragment,
) : ThrottledViewClick() {
    override fun onThrottledClick(v: View) {
        if (fragment.activity == null || fragment.activity!!.isFinishing || fragment.activity!!.isDestroyed) {
            return
        }
        CameraActivity.LAUNCHER.start(fragment.activity!!)
        EventLogger.logEvent(AppContextHolder.getContext(),NetUtils.decodeString("",""),NetUtils.decodeString("",""))
    }
}
