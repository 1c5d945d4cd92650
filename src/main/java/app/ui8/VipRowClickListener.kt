/*
 * Sends a tap on the VIP row to one of two pages chosen by the subscription state, which is read
 * at tap time so a purchase made since the screen opened is seen; nothing happens without an
 * activity.
 */
package app.ui8

import android.content.Intent
import android.view.View
import app.core.ThrottledViewClick
import app.subscription.SubscriptionChecker
import face.yoga.exercise.massage.skincare.activity.ManageSubActivity
import face.yoga.exercise.massage.skincare.iap.PayActivity

/** VIP row of the settings: the purchase page, or the subscription's page once subscribed. */
class VipRowClickListener(private val fragment: SettingsFragment, private val kind: Int) : ThrottledViewClick() {
    override fun onThrottledClick(view: View) {
        val activity = fragment.activity ?: return
        if (SubscriptionChecker.isSubscribed(activity)) {
            activity.startActivity(Intent(activity, ManageSubActivity::class.java))
        } else {
            PayActivity.Launcher.launch(13, activity)
        }
    }
}
