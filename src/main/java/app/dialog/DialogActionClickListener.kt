/*
 * Routes throttled view clicks by a type code fixed at construction. Codes 0 and 1 dismiss a guide
 * or rest-progress dialog. Code 2 logs an event and opens ManageSubActivity from a settings
 * fragment, code 3 selects onboarding item 0, and any other code shows page 0 of the scan intro
 * fragment.
 */
package app.dialog

import android.content.Intent
import android.view.View
import app.core.ThrottledViewClick
import app.plan.ui.ScanIntroFragment
import app.plan.ui.OnboardingFragment
import app.strings.NetUtils
import app.context.AppContextHolder
import app.core.EventLogger
import app.ui8.SettingsFragment
import face.yoga.exercise.massage.skincare.activity.ManageSubActivity
import face.yoga.exercise.massage.skincare.dialog.CosmeticTakeGuideDialog
import face.yoga.exercise.massage.skincare.dialog.RestProgressDialog

/**
 * The target must be the class that its type code expects; otherwise the cast in onThrottledClick
 * throws ClassCastException.
 */
class DialogActionClickListener(val target: Any, val type: Int) : ThrottledViewClick() {
    override fun onThrottledClick(view: View?) {
        val obj = this.target
        when (this.type) {
            0 -> {
                val dialog = obj as CosmeticTakeGuideDialog
                dialog.dismiss()
            }
            1 -> {
                val dialog = obj as RestProgressDialog
                dialog.dismiss()
            }
            2 -> {
                // Logs the event and opens the subscription management screen.
                val ctx = AppContextHolder.getAppContext()
                val key = NetUtils.decodeString("", "")
                val name = ""
                EventLogger.logEvent(ctx, key, name)
                val defaultValue = ManageSubActivity.defaultValue
                val fragment = obj as SettingsFragment
                // requireActivity throws IllegalStateException when the fragment is not attached
                // to an activity.
                val activity = fragment.requireActivity()
                val intent = Intent(activity, ManageSubActivity::class.java)
                activity.startActivity(intent)
                // Called right after startActivity, so the given enter and exit animation
                // resources apply to this transition.
                activity.overridePendingTransition(2130772033, 2130772036)
            }
            3 -> {
                val fragment = obj as OnboardingFragment
                fragment.selectItem(0)
            }
            else -> {
                val handler = obj as ScanIntroFragment
                handler.showPage(0)
            }
        }
    }
}
