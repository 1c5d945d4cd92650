/*
 * Throttled click handler that branches on kind and casts target to match. Kind 0 finishes a
 * NewPlanActivity. Kind 1 opens the music settings with a custom transition. Kind 2 toggles repeat
 * day 6 in a ReminderDialog. Any other value logs an event and then starts a ScanFragment's
 * camera.
 */
package app.callbacks

import android.content.Intent
import android.view.View
import app.core.ThrottledViewClick
import app.plan.ui.ScanFragment
import app.strings.NetUtils
import app.core.EventLogger
import com.google.music.ui.MusicSettingActivity
import face.yoga.exercise.massage.skincare.activity.NewPlanActivity
import face.yoga.exercise.massage.skincare.activity.SoundOptionActivity
import face.yoga.exercise.massage.skincare.dialog.ReminderDialog

class SettingsClickHandler(
    private val target: View.OnCreateContextMenuListener,
    private val kind: Int
) : ThrottledViewClick() {
    override fun onThrottledClick(v: View) {
        when (kind) {
            0 -> (target as NewPlanActivity).finish()
            1 -> {
                val activity = target as SoundOptionActivity
                // The current playMode value must be a non-null Int, because the cast throws
                // otherwise; it is passed to the music screen under the "from" key.
                val from = activity.playMode.value as Int
                val intent = Intent(activity, MusicSettingActivity::class.java)
                intent.putExtra("from", from)
                activity.startActivity(intent)
                activity.overridePendingTransition(2130772030, 2130772034)
            }
            2 -> {
                val dialog = target as ReminderDialog
                // Day index 6 is toggled together with its own icon and label views, so the
                // dialog's state and its display change as one.
                ReminderDialog.toggleRepeatDay(dialog, 6, dialog.dayIcon6, dialog.dayLabel6)
            }
            else -> {
                val fragment = target as ScanFragment
                // The event is logged before initCamera runs; fragment.context is null if the
                // fragment is not attached.
                EventLogger.logEvent(fragment.context, NetUtils.decode("", ""), "")
                fragment.initCamera()
            }
        }
    }

}
