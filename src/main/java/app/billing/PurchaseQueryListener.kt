/*
 * Collects a user's purchases from two chained queries and publishes the result. The first
 * response's purchases go into the supplied list, and then a second query for the "subs" product
 * type is issued on the billing client. Only when both succeed is the combined list filtered into
 * SubscriptionChecker.currentPurchases and listeners notified. After that the saved product ids
 * are updated, each purchase is handled, and mapping events are sent once. A failure at either
 * stage is logged and reported to session.sheetCallback.onError, and nothing after that stage
 * runs.
 */
package app.billing

import com.android.billingclient.api.BillingClient as BillingClientWrapper
import com.android.billingclient.api.QueryPurchasesParams as QueryParams
import com.android.billingclient.api.PurchasesResponseListener as QueryPurchasesListener
import app.billing.BillingManager
import app.log.Logger2 as EventLog
import app.log.Logger2 as AppLogger
import app.prefs.AppPrefs
import app.subscription.SubscriptionChecker
import com.android.billing.data.PurchaseData
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.BillingResult
import java.util.HashSet

/**
 * The purchases list gathers results from both queries. This class only appends to it and never
 * clears it.
 */
class PurchaseQueryListener(
    val session: PurchaseSession,
    val purchases: ArrayList<Purchase>,
    val callback: BillingClientWrapper
) : QueryPurchasesListener {


    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        list: List<Purchase>
    ) {
        // response code 0 is the successful query
        if (billingResult != null && billingResult.responseCode == 0) {
            // The first query's purchases are added before the second query starts, so every step
            // after the nested response sees both sets together.
            purchases.addAll(list)
            val builder = QueryParams.newBuilder()
            builder.setProductType("subs")
            val params = builder.build()
            // The nested listener below runs only after the subscription query returns, and it
            // shares the same purchases list and session.
            callback.queryPurchasesAsync(
                params,
                object : QueryPurchasesListener {
                    override fun onQueryPurchasesResponse(
                        billingResult: BillingResult,
                        list: List<Purchase>
                    ) {
                        if (billingResult != null && billingResult.responseCode == 0) {
                            purchases.addAll(list)
                            BillingService.logEvent(session.context, "queryPurchase OK")

                            // refresh the shared purchase list and notify its listeners
                            val currentPurchases = SubscriptionChecker.currentPurchases
                            currentPurchases.clear()
                            // Only the filtered subset goes into the shared list. The saving,
                            // handling and mapping steps further down use the unfiltered
                            // purchases.
                            currentPurchases.addAll(SubscriptionChecker.filterPurchases(purchases))
                            // The listeners are notified through a HashSet copy, so a listener can
                            // register or unregister during onPurchasesUpdated without changing
                            // the collection being walked. The copy gives no fixed notification
                            // order.
                            val iterator = HashSet(SubscriptionChecker.listeners).iterator()
                            while (iterator.hasNext()) {
                                iterator.next().onPurchasesUpdated()
                            }

                            // debug log only, failures are ignored
                            try {
                                val buffer = StringBuffer()
                                val size = SubscriptionChecker.currentPurchases.size
                                for (i in 0 until size) {
                                    val purchase = SubscriptionChecker.currentPurchases[i]
                                    buffer.append(" ")
                                    buffer.append(SubscriptionChecker.describePurchase(purchase))
                                    // Each entry is written as a space, the purchase description,
                                    // two spaces, then its token.
                                    buffer.append("  " + purchase.purchaseToken)
                                }
                                AppLogger.log(" request purchase list = " + buffer)
                            } catch (e: Exception) {
                            }

                            val purchaseList = BillingManager.getPurchaseData().purchaseList
                            val productList = ArrayList<String>()
                            for (purchase in purchases) {
                                // A purchase can carry several products, and all of them are
                                // flattened in purchase order with duplicates kept.
                                productList.addAll(purchase.products)
                            }
                            // The lists are compared through their string forms, so the same ids
                            // in a different order count as a change. For example, saved [a, b]
                            // against new [b, a] is saved again.
                            if (purchaseList.toString() != productList.toString()) {
                                BillingManager.savePurchaseData(PurchaseData(productList))
                                EventLog.log("query purchase success update list " + productList)
                            }
                            // This runs for every purchase on every successful query, whether or
                            // not it was seen before.
                            for (purchase in purchases) {
                                session.service.handlePurchase(session.context, purchase)
                            }
                            // The preference key works as a once-only flag that is tested for
                            // presence, not value. It is written only when at least one purchase
                            // exists, so an empty result leaves it unset and the events are tried
                            // again next time.
                            if (purchases.size > 0 && !AppPrefs.getPrefs(session.context).contains("has_send_billing_mapping_event")) {
                                for (purchase in purchases) {
                                    BillingService.sendMappingEvent(session.context, purchase)
                                }
                                AppPrefs.getPrefs(session.context).edit().putBoolean("has_send_billing_mapping_event", true).apply()
                            }
                        } else {
                            // The message has the form "queryPurchase error:<code> # <text>", and
                            // it is both logged and passed to the sheet callback.
                            val msg = when {
                                billingResult == null -> {
                                    "queryPurchase error:billingResult == null"
                                }
                                else -> {
                                    "queryPurchase error:" + billingResult.responseCode + " # " + BillingService.getErrorMessage(
                                        billingResult.responseCode
                                    )
                                }
                            }
                            BillingService.logEvent(session.context, msg)
                            session.sheetCallback.onError(msg)
                        }
                    }
                }
            )
        } else {
            // When the first stage fails, the subscription query is never started and the supplied
            // list is left unchanged.
            val msg = when {
                billingResult == null -> {
                    "queryPurchase error:billingResult == null"
                }
                else -> {
                    "queryPurchase error:" + billingResult.responseCode + " # " + BillingService.getErrorMessage(
                        billingResult.responseCode
                    )
                }
            }
            BillingService.logEvent(session.context, msg)
            session.sheetCallback.onError(msg)
        }
    }

}
