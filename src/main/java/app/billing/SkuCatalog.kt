package app.billing

import app.subscription.SubscriptionChecker
import com.android.billing.data.SkuDetail

/** The prices of the products whose details the billing library has loaded. */
object SkuCatalog {

    /**
     * The price of [productId]: the one-time price of an in-app product, else the regular (last)
     * pricing phase of the subscription's first offer; null while the details are not loaded.
     */
    @JvmStatic
    fun getSkuDetail(productId: String): SkuDetail? {
        val details = SubscriptionChecker.entries[productId] ?: return null
        val oneTime = details.oneTimePurchaseOfferDetails
        if (oneTime != null) {
            return SkuDetail(productId, oneTime.formattedPrice, oneTime.priceAmountMicros)
        }
        val phase = details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()
            ?: return null
        return SkuDetail(productId, phase.formattedPrice, phase.priceAmountMicros)
    }
}
