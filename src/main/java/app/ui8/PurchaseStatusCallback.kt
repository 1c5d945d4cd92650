package app.ui8

import android.content.Context
import android.view.View
import app.subscription.SubscriptionChecker

/** Shows the settings' "subscribed" note and hides the VIP row once the user is subscribed. */
class PurchaseStatusCallback(private val fragment: SettingsFragment, private val context: Context) : (Context) -> Unit {
    override fun invoke(ctx: Context) {
        if (!fragment.isAdded) return
        val subscribed = SubscriptionChecker.isSubscribed(context)
        fragment.subscribeText?.visibility = if (subscribed) View.VISIBLE else View.GONE
        fragment.vipRow?.visibility = if (subscribed) View.GONE else View.VISIBLE
    }
}
