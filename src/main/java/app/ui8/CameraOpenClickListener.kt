/*
 * Throttled click handler that opens the camera screen from a diary fragment and logs the
 * fragment's selectedIndex. It does nothing while the host activity is missing, finishing or
 * destroyed.
 */
package app.ui8

import android.view.View
import app.context.AppContextHolder
import app.core.EventLogger
import app.core.ThrottledViewClick
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.CameraActivity

class CameraOpenClickListener(fragment: BaseDiaryFragment) : ThrottledViewClick() {

    val fragment: BaseDiaryFragment = fragment

    override fun onThrottledClick(v: View) {
        val b = fragment
        if (!(b.activity != null && !b.activity!!.isFinishing && !b.activity!!.isDestroyed)) {
            return
        }
        CameraActivity.start(b.activity!!)
        EventLogger.logEvent(AppContextHolder.getContext(), NetUtils.decodeString("", ""), b.selectedIndex.toString())
    }
}
