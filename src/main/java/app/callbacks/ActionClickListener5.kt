/*
 * Routes one throttled click to a screen action chosen by the mode given at construction, casting
 * the target to the type that mode expects, so a mismatched target and mode fails with a
 * ClassCastException only when clicked. Mode 0 closes the action info screen, 1 opens
 * text-to-speech settings, 2 jumps the date pager to its last page, 3 toggles repeat for day 4 on
 * the reminder guide, and any other mode calls n().f() on a ClosablePage.
 */
package app.callbacks

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import app.core.ThrottledViewClick
import app.pages.ClosablePage
import face.yoga.exercise.massage.skincare.activity.ActionInfoActivity
import face.yoga.exercise.massage.skincare.activity.CoachVoiceActivity
import face.yoga.exercise.massage.skincare.activity.SelectDateActivity
import face.yoga.exercise.massage.skincare.activity.guide.GuideReminderActivity

class ActionClickListener5(private val target: Any, private val mode: Int) : ThrottledViewClick() {
    override fun onThrottledClick(v: View) {
        when (mode) {
            0 -> {
                (target as ActionInfoActivity).finish()
            }
            1 -> {
                val activity = target as CoachVoiceActivity
                // Some devices have no activity for this settings action, so the
                // ActivityNotFoundException is caught and printed and the click then does nothing.
                try {
                    // Opens the system text-to-speech settings
                    val settingsIntent = Intent().apply {
                        action = "com.android.settings.TTS_SETTINGS"
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    activity.startActivity(settingsIntent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
            2 -> {
                val activity = target as SelectDateActivity
                // Pages line up with monthKeys, so size - 1 selects the last month; a null pager
                // skips the jump.
                activity.datePager?.setCurrentItem(activity.monthKeys.size - 1)
            }

            3 -> {
                val activity = target as GuideReminderActivity
                val view = activity.dayIcon4
                val textView = activity.dayLabel4
                // Day number 4 is passed with its own icon and label so toggleRepeat updates that
                // day's views and no other.
                GuideReminderActivity.toggleRepeat(activity, 4, view, textView)
            }
            else -> {
                (target as ClosablePage).n().f()
            }
        }
    }
}
