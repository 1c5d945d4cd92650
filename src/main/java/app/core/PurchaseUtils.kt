/*
 * Holds purchase helpers. recordDailyOpen keeps a JSON list of distinct days in settings.
 * purchaseSubscription runs a subscription purchase through BillingManager after checking the
 * activity, the network, Play services and SubscriptionChecker. Each failure path reports to the
 * caller's PurchaseCallback and shows an alert, and the billing listener maps billing outcomes
 * onto the same two callbacks. The alert helpers swallow any exception raised while building or
 * showing the dialog.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.billing.BillingManager
import app.purchase.PurchaseListener
import app.billing.BillingError
import app.context.AppContextHolder
import app.dialog.AlertBuilder
import app.log.Logger2
import app.log2.SettingsPrefs
import app.strings.NetUtils
import app.subscription.SubscriptionChecker
import com.android.billingclient.api.Purchase
import face.yoga.exercise.massage.skincare.R
import java.util.Calendar
import java.util.HashSet
import org.json.JSONArray

object PurchaseUtils {

    // Remembers every calendar day (as yyyyMMdd) on which this was called
    fun recordDailyOpen() {
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR].toLong()
        val month = (calendar[Calendar.MONTH] + 1).toLong()
        val day = calendar[Calendar.DAY_OF_MONTH].toLong()
        // Calendar.MONTH is zero-based, hence the +1. The sum packs the date into one number: year
        // times 10000, plus month times 100, plus day, so month 7 and day 9 add 709.
        val s = (year * 10000 + month * 100 + day).toString()
        val uniqueDaySet = HashSet<String>()
        val json = SettingsPrefs.getStringPref(AppContextHolder.getContext(), NetUtils.decodeString("", ""), "")
        // An empty stored value leaves the set empty. A stored value that is not a JSON array
        // makes the JSONArray constructor throw.
        if (!TextUtils.isEmpty(json)) {
            val array = JSONArray(json)
            for (j in 0 until array.length()) {
                uniqueDaySet.add(array.getString(j))
            }
        }
        // Returning here means a repeated call on the same day writes nothing.
        if (uniqueDaySet.contains(s)) {
            return
        }
        uniqueDaySet.add(s)
        // The set is written back as a JSON array whose order follows HashSet iteration, not the
        // order of the days.
        SettingsPrefs.putStringPref(
            AppContextHolder.getContext(),
            NetUtils.decodeString("", ""),
            JSONArray(uniqueDaySet as MutableCollection<*>).toString()
        )
    }

    @JvmStatic
    val prefKey: String
        get() = NetUtils.decodeString("", "")

    /** The same as [purchaseSubscription]. */
    @JvmStatic
    fun show(purchaseCallback: PurchaseCallback, activity: Activity) = purchaseSubscription(purchaseCallback, activity)

    @JvmStatic
    fun purchaseSubscription(purchaseCallback: PurchaseCallback, activity: Activity) {
        // A finishing or destroyed activity returns silently, without calling either callback.
        if (activity.isFinishing || activity.isDestroyed) return
        if (!AppUtils2.isNetworkConnected(activity)) {
            purchaseCallback.onError(NetUtils.decodeString("", ""))
            Logger2.info(NetUtils.decodeString("", ""))
            showAlert(activity)
        } else if (!GooglePlayServicesChecker.isPlayServicesAvailable(activity) || !SubscriptionChecker.isEnabled) {
            purchaseCallback.onError(NetUtils.decodeString("", ""))
            Logger2.info(NetUtils.decodeString("", ""))
            showErrorAlert(activity)
        } else {
            // BillingManager is started before the purchase is requested with a decoded string and
            // the listener below.
            BillingManager.start()
            BillingManager.purchase(
                activity,
                NetUtils.decodeString("", ""),
                object : PurchaseListener {
                    override fun onStart() {
                        Logger2.info(NetUtils.decodeString("", ""))
                    }
                    // A pending purchase reports nothing to purchaseCallback.
                    override fun onPending(s: String) {}

                    // Both onSuccess and onComplete forward to purchaseCallback.onComplete, so the
                    // caller sees completion from either path.
                    override fun onSuccess(purchases: MutableList<Purchase>?) {
                        Logger2.info(NetUtils.decodeString("", ""))
                        purchaseCallback.onComplete()
                    }

                    override fun onComplete() {
                        Logger2.info(NetUtils.decodeString("", ""))
                        purchaseCallback.onComplete()
                    }

                    override fun onError(billingError: BillingError) {
                        NetUtils.decodeString("", "")
                        Logger2.info(
                            "subMonth pay onError $billingError"
                        )
                        // The dialog is wrapped in try so that a failure to show it still lets
                        // onError below reach the caller.
                        try {
                            val alertDialogBuilderV2 =
                                AlertBuilder(activity)
                            alertDialogBuilderV2.setMessage(R.string.purchase_failed)
                            alertDialogBuilderV2.setPositiveButton(android.R.string.ok, null)
                            alertDialogBuilderV2.create().show()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        purchaseCallback.onError(
                            "subMonth Pay onError $billingError"
                        )
                    }
                })
        }
    }

    @JvmStatic
    fun showAlert(activity: Context) {
        try {
            val alertDialogBuilderV2 = AlertBuilder(activity)
            alertDialogBuilderV2.setMessage(R.string.network_unavailable)
            alertDialogBuilderV2.setPositiveButton(android.R.string.ok, null)
            alertDialogBuilderV2.create().show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun showErrorAlert(activity: Context) {
        try {
            val alertDialogBuilderV2 = AlertBuilder(activity)
            alertDialogBuilderV2.setMessage(R.string.purchase_failed)
            alertDialogBuilderV2.setPositiveButton(android.R.string.ok, null)
            alertDialogBuilderV2.create().show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Receives the outcome of purchaseSubscription. onError gets a text message on each failure
     * path, and onComplete signals a finished purchase.
     */
    abstract class PurchaseCallback {
        abstract fun onComplete()
        abstract fun onError(str: String)
    }
}
