/*
 * Starts a subscription purchase and reports the outcome through PurchaseCallback. startPurchase
 * checks, in order, that the activity is alive, that the network is up, and that Play services are
 * available with SubscriptionChecker connected. Only after all three checks pass does it hand the
 * purchase to BillingManager. Each failure path after the activity check logs, tries to show an OK
 * alert and calls the callback. A failure while showing an alert is only printed.
 */
package app.core

import android.app.Activity
import app.billing.BillingManager
import app.core.GooglePlayServicesChecker as SubscriptionManager
import app.purchase.PurchaseListener
import com.android.billingclient.api.Purchase
import app.dialog.AlertBuilder
import app.log.Logger2
import app.billing.BillingError
import app.strings.StringDecoder
import app.subscription.SubscriptionChecker
import face.yoga.exercise.massage.skincare.R

object PurchaseHelper {

    /**
     * Exposes the object as a static field for Java callers.
     */
    @JvmField
    val instance: PurchaseHelper = this

    /**
     * Subclasses must implement onComplete and onError, while onCancel and onPayFailed default to
     * doing nothing.
     */
    abstract class PurchaseCallback {
        open fun onCancel() {}

        open fun onPayFailed() {}

        abstract fun onComplete()

        abstract fun onError(errorInfo: String)
    }

    /**
     * Note the argument order differs from startPurchase, and isOwnedCheck is always false here,
     * so owned items are never recorded.
     */
    fun purchase(activity: Activity, callback: PurchaseCallback, iabContant: String) {
        startPurchase(callback, activity, iabContant, false)
    }

    @JvmStatic
    fun startPurchase(callback: PurchaseCallback?, activity: Activity?, iabContent: String, isOwnedCheck: Boolean) {
        // A missing, finishing or destroyed activity ends the call with no callback, so the caller
        // gets no signal in that case.
        if (activity == null || activity.isFinishing || activity.isDestroyed) return

        // purchaseKind is only a label chosen by matching iabContent. It feeds errorInfo, which
        // prefixes every log line and error message as "<label> (<iabContent>) ".
        val purchaseKind = when (iabContent) {
            StringDecoder.decode("", "") -> StringDecoder.decode("", "")
            StringDecoder.decode("", "") -> StringDecoder.decode("", "")
            StringDecoder.decode("", "") -> StringDecoder.decode("", "")
            StringDecoder.decode("", "") -> StringDecoder.decode("", "")
            StringDecoder.decode("", "") -> StringDecoder.decode("", "")
            StringDecoder.decode("", "") -> StringDecoder.decode("", "")
            StringDecoder.decode("", "") -> StringDecoder.decode("", "")
            else -> StringDecoder.decode("", "")
        }
        val errorInfo = "$purchaseKind ($iabContent) "

        // onError is sent before the alert is attempted, so the caller hears of the failure even
        // if the alert cannot be shown.
        if (!activity.isNetworkConnected()) {
            callback?.onError("$errorInfo Network Error")
            Logger2.i("$errorInfo Network Error")
            try {
                val builder = AlertBuilder(activity)
                builder.b(R.string.no_net)
                builder.d(android.R.string.ok, null)
                builder.a().show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }

        val serviceResult = SubscriptionManager.getInstance().isGooglePlayServiceAvailable(activity)
        val manager = SubscriptionChecker
        // If either check fails, the else branch reports an error instead of starting billing.
        if (serviceResult && manager.isServiceConnected) {

            BillingManager.getInstance().buySubscription(activity, iabContent, object : PurchaseListener {
                // An item that is already owned is reported as completion, the same as a new
                // purchase.
                override fun onAlreadyPurchased() {
                    Logger2.i("$errorInfo alreadyPurchased")
                    callback?.onComplete()
                }

                override fun onCancel() {
                    Logger2.i("$errorInfo pay onCancel")
                    callback?.onCancel()
                }

                // Shows the alert, then calls onPayFailed before onError, and onMessage below
                // follows the same order.
                override fun onError(error: BillingError) {
                    Logger2.i("$errorInfo pay onError $error")
                    try {
                        val builder = AlertBuilder(activity)
                        builder.b(R.string.plz_check_network)
                        builder.d(android.R.string.ok, null)
                        builder.a().show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    callback?.onPayFailed()
                    callback?.onError("$errorInfo Pay onError $error")
                }

                override fun onMessage(message: String?) {
                    Logger2.i("$errorInfo pay message $message")


                    try {
                        val builder = AlertBuilder(activity)
                        builder.b(R.string.plz_check_network)
                        builder.d(android.R.string.ok, null)
                        builder.a().show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    callback?.onPayFailed()
                    callback?.onError("$errorInfo Pay onError $message")
                }

                override fun onSuccess(purchases: List<Purchase>?) {
                    Logger2.i("$errorInfo pay onSuccess")
                    // Owned items are added to SubscriptionChecker.ownedItemList only when
                    // isOwnedCheck is set and a list was returned, but onComplete fires in either
                    // case.
                    if (isOwnedCheck && purchases != null) {
                        val purchaseArrayList = ArrayList(purchases)
                        val ownedItems = SubscriptionChecker.getOwnedItems(purchaseArrayList)
                        SubscriptionChecker.ownedItemList.addAll(ownedItems)
                    }
                    callback?.onComplete()
                }
            })
        } else {
            callback?.onError("$errorInfo google play no exist")
            Logger2.i("$errorInfo pay no google service")
            try {
                val builder = AlertBuilder(activity)
                builder.b(R.string.plz_check_network)
                builder.d(android.R.string.ok, null)
                builder.a().show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
