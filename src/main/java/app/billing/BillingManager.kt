package app.billing

import android.app.Activity
import app.context.AppContextHolder
import app.prefs.AppPrefs
import app.purchase.PurchaseListener
import app.subscription.SubscriptionChecker
import com.android.billing.data.PurchaseData
import com.android.billing.data.SkuDetail
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams

/**
 * Starts purchases with the store's billing library over the connection that [RemoteConfigManager]
 * keeps. Premium is not granted here: it is read from the purchases the store returns.
 */
object BillingManager {

    private const val PREF_PURCHASE_DATA = "purchase_data"

    @JvmField
    val instance: BillingManager = this

    /** The device's advertising id, as read at start-up. */
    @JvmStatic
    var advertisingId: String? = null

    @JvmStatic
    fun getInstance(): BillingManager = this

    /** Connects the billing client, when it is not connected yet. */
    fun connect() {
        RemoteConfigManager.getInstance().execute(AppContextHolder.get()) {}
    }

    @JvmStatic
    fun start() = connect()

    @JvmStatic
    fun getSkuDetail(productId: String): SkuDetail? = SkuCatalog.getSkuDetail(productId)

    /** The product ids of the purchases saved by the last purchase query. */
    @JvmStatic
    fun getPurchaseData(): PurchaseData {
        val saved = AppPrefs.getPrefs(AppContextHolder.get()).getString(PREF_PURCHASE_DATA, "") ?: ""
        return PurchaseData(if (saved.isEmpty()) emptyList() else saved.split(","))
    }

    @JvmStatic
    fun savePurchaseData(data: PurchaseData) {
        AppPrefs.getPrefs(AppContextHolder.get()).edit()
            .putString(PREF_PURCHASE_DATA, data.purchaseList.joinToString(",")).apply()
    }

    fun buySubscription(activity: Activity, productId: String, listener: PurchaseListener) =
        purchase(activity, productId, listener)

    /**
     * Opens the store's purchase sheet for [productId], with the product details the billing
     * library loaded. The sheet's outcome reaches the app through the purchase query.
     */
    @JvmStatic
    fun purchase(activity: Activity, productId: String, listener: PurchaseListener) {
        listener.onStart()
        val manager = RemoteConfigManager.getInstance()
        manager.execute(activity) {
            val client = manager.billingClient
            val details = SubscriptionChecker.entries[productId]
            if (client == null || details == null) {
                listener.onError(BillingError(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, "no product details for $productId"))
                return@execute
            }
            val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
            details.subscriptionOfferDetails?.firstOrNull()?.let { productParams.setOfferToken(it.offerToken) }
            val params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(productParams.build()))
                .build()
            val result = client.launchBillingFlow(activity, params)
            when (result.responseCode) {
                BillingClient.BillingResponseCode.OK -> {}
                BillingClient.BillingResponseCode.USER_CANCELED -> listener.onCancel()
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> listener.onAlreadyPurchased()
                else -> listener.onError(BillingError(result.responseCode, result.debugMessage))
            }
        }
    }
}
