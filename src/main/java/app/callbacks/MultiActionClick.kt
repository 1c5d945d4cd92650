/*
 * Throttled click handler that branches on kind and casts target to the matching type. Kind 0
 * shows a VideoCourseActivity's need dialog unless it is already shown, and kind 1 sends back
 * navigation to the CameraActivity that hosts a ScanResultFragment. Any other value handles a
 * PremiumFragment continue click, logging an event first when the fragment supports plan actions.
 */
package app.callbacks

import android.view.View
import app.core.ThrottledViewClick
import app.strings.NetUtils
import app.ui8.ScanResultFragment
import face.yoga.exercise.massage.skincare.activity.CameraActivity
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity
import premium.PremiumFragment
import app.context.AppContextHolder
import app.core.EventLogger

class MultiActionClick(val target: Any, val kind: Int) : ThrottledViewClick() {

    override fun onThrottledClick(v: View) {
        when (kind) {
            0 -> {
                val activity = target as VideoCourseActivity
                if (!activity.needDialogShown) {
                    activity.showNeedDialog()
                }
            }
            1 -> {
                val frag = target as ScanResultFragment
                // A fragment hosted by any other activity ignores the click.
                if (frag.activity is CameraActivity) {
                    (frag.activity as CameraActivity).onBackPressed()
                }
            }
            else -> {
                val frag = target as PremiumFragment
                if (frag.supportsPlanActions()) {
                    val plan = frag.planType
                    EventLogger.logEvent(AppContextHolder.getContext(), NetUtils.decodeString("", ""), frag.buildEventName(false))
                }
                // The continue handling runs whether or not the event was logged.
                frag.handleContinueClick()
            }
        }
    }

}
