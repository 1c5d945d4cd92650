/*
 * Routes a throttled click to one of four targets chosen by kind: 0 closes the sound option
 * screen, 1 toggles repeat day 5 on the reminder dialog, 2 asks the scan fragment for a
 * permission, and any other value closes the detail fragment's activity. The target is cast to the
 * type that kind implies, so a mismatched pair throws ClassCastException.
 */
package app.callbacks

import android.view.View
import app.core.FeatureFlags
import app.strings.NetUtils
import app.core.ThrottledViewClick
import app.iap.discount.DetailFragment
import app.core.EventLogger
import app.plan.ui.ScanFragment
import face.yoga.exercise.massage.skincare.App
import face.yoga.exercise.massage.skincare.activity.SoundOptionActivity
import face.yoga.exercise.massage.skincare.dialog.ReminderDialog

class ClickDispatcher6(
    private val target: View.OnCreateContextMenuListener,
    private val kind: Int
) : ThrottledViewClick() {
    override fun onThrottledClick(view: View) {
        when (kind) {
            0 -> {
                val activity = target as SoundOptionActivity
                activity.finish()
            }
            1 -> {
                val dialog = target as ReminderDialog
                ReminderDialog.toggleRepeatDay(dialog, 5, dialog.dayIcon5, dialog.dayLabel5)
            }
            2 -> {
                val fragment = target as ScanFragment
                fragment.requestPermission()
            }
            else -> {
                val fragment = target as DetailFragment
                val ctx = fragment.context
                // The event is logged only when the fragment has a context and an item type, and
                // only when the preference flag is off.
                if (ctx != null && fragment.itemType != null) {
                    val skip1 = FeatureFlags.isPrefEnabled(ctx)
                    if (!skip1) {
                        EventLogger.logEvent(ctx, NetUtils.decode("", ""), fragment.buildDescription(false))
                    }
                }
                // The refresh signal is posted and the activity finished whether or not the event
                // was logged.
                App.refreshSignal.postValue(true)
                fragment.activity?.finish()
            }
        }
    }
}
