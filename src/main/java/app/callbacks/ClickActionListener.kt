/*
 * Routes a throttled click to one of three handlers by kind, casting target to the type that kind
 * expects. Kind 0 initialises speech for a CoachVoiceActivity, and kind 1 toggles the first day
 * row of a GuideReminderActivity. Any other kind asks the CosmeticInputActivity hosting a
 * CosmeticCameraFragment to show its exit dialog.
 */
package app.callbacks

import android.view.View
import face.yoga.exercise.massage.skincare.activity.CoachVoiceActivity
import face.yoga.exercise.massage.skincare.activity.CosmeticInputActivity
import face.yoga.exercise.massage.skincare.activity.guide.GuideReminderActivity
import app.cosmetic.camera.CosmeticCameraFragment
import app.core.ThrottledViewClick
import app.speech.SpeechHelper

class ClickActionListener(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : ThrottledViewClick() {
    override fun onThrottledClick(v: View) {
        when (kind) {
            0 -> {
                (target as CoachVoiceActivity).let { SpeechHelper.get(it).init(it) }
            }
            1 -> {
                // GuideReminderActivity：切换第一行

                val timePicker = target as GuideReminderActivity
                // Index 0 picks the first day, passed together with that row's icon and label
                // views.
                GuideReminderActivity.toggleRepeat(timePicker, 0X00, timePicker.dayIcon0, timePicker.dayLabel0)
            }
            else -> {
                val cosmeticCameraFragment = target as CosmeticCameraFragment
                // The safe cast turns a null host or a host of another type into a no-op.
                val activity = cosmeticCameraFragment.activity
                (activity as? CosmeticInputActivity)?.showExitDialog()
            }
        }
    }
}
