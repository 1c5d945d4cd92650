/*
 * Handles a help-row click through the throttled click base class by opening feedback and then
 * logging an event.
 */
package app.dialog

import android.view.View
import app.core.EventLogger
import app.core.FeedbackHelper
import app.core.ThrottledViewClick
import app.strings.NetUtils
import app.ui8.SettingsFragment

/** Help row of the settings: opens the feedback page. */
class HelpItemClickListener(private val fragment: SettingsFragment, private val kind: Int) : ThrottledViewClick() {
    override fun onThrottledClick(view: View) {
        // A fragment that is not attached has no activity, so nothing opens and no event is
        // logged.
        val activity = fragment.activity ?: return
        FeedbackHelper.openFeedback(activity, 3)
        EventLogger.logEvent(fragment.context, NetUtils.decodeString("", ""), "")
    }
}
