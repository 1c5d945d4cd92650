/*
 * Handles a throttled click with one of three actions chosen by kind: 0 opens speech settings for
 * a CoachVoiceActivity, 1 calls toggleRepeat for day 3 of a GuideReminderActivity with that day's
 * icon and label, and any other value dismisses a PermissionBottomSheetDialog.
 */
package app.callbacks

import android.view.View
import app.core.ThrottledViewClick
import app.speech.SpeechHelper
import app.ui8.FaceScanFragment
import face.yoga.exercise.massage.skincare.activity.CoachVoiceActivity
import face.yoga.exercise.massage.skincare.activity.guide.GuideReminderActivity

class CoachVoiceClickListener(val target: Any, val kind: Int) :
    ThrottledViewClick() {
    /**
     * Called when an item has been clicked.
     */
    override fun onThrottledClick(clickedView: View?) {
        // target is cast according to kind, so a target that does not match its kind throws
        // ClassCastException.
        val t = target

        when (kind) {
            0 -> SpeechHelper.openSettings(t as CoachVoiceActivity)
            1 -> {
                val activity = t as GuideReminderActivity
                GuideReminderActivity.toggleRepeat(activity, 3, activity.dayIcon3, activity.dayLabel3)
            }

            else -> (t as app.dialog.PermissionBottomSheetDialog).dismiss()
        }
    }
}
