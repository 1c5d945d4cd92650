/*
 * Opens the scan screen for premium users and the purchase screen for everyone else, through
 * ThrottledViewClick's onThrottledClick hook.
 */
package app.ui8

import android.app.Activity
import android.view.View
import app.subscription.SubscriptionChecker as SkinAnalysis
import app.core.ThrottledViewClick
import face.yoga.exercise.massage.skincare.activity.ScanActivity
import face.yoga.exercise.massage.skincare.iap.PayActivity

class ScanOrPayClickListener(
    val fragment: SkinResultFragment
) : ThrottledViewClick() {

    override fun onThrottledClick(v: View?) {
        if (SkinAnalysis.isPremium(fragment.context)) {
            // Both branches cast the fragment's context to Activity, so the fragment must be
            // attached to an Activity.
            ScanActivity.Launcher.start(fragment.context as Activity, 4)
        } else {
            PayActivity.Companion.launch(21, fragment.context as Activity)
        }
    }
}
