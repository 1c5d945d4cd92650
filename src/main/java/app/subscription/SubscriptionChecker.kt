package app.subscription

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import java.text.NumberFormat
import java.util.Currency

/**
 * Premium state of the user, read from the purchases that the billing library returned
 * ([currentPurchases], filled by the purchase query), and the prices of the product details
 * that the billing library loaded ([entries]).
 */
object SubscriptionChecker {

    /** Told when the purchase list has been read again. */
    interface ReadyCallback {
        fun onReady()

        fun onPurchasesUpdated() {
            onReady()
        }
    }

    /** The premium status that screens observe; it is posted from the purchases on [refresh]. */
    class State : MutableLiveData<Boolean>(false) {
        fun update(value: Boolean) {
            setValue(value)
        }
    }

    @JvmField
    val instance: SubscriptionChecker = this

    @JvmField
    val statusLiveData = State()

    @JvmField
    val premiumState: State = statusLiveData

    @JvmField
    val purchaseState: State = statusLiveData

    @JvmField
    val subscriptionState: State = statusLiveData

    @JvmField
    val subscriptionStatus: State = statusLiveData

    @JvmField
    val subscriptionLive: State = statusLiveData

    @JvmField
    val subscribed: State = statusLiveData

    @JvmField
    val subscribedState: State = statusLiveData

    @JvmField
    val unlockedState: State = statusLiveData

    @JvmField
    val purchaseCompleted: State = statusLiveData

    @JvmField
    val isCoursesSubscribed: State = statusLiveData

    @JvmField
    val liveData: State = statusLiveData

    @JvmField
    val state: State = statusLiveData

    @JvmField
    val mutableState: State = statusLiveData

    @JvmField
    val subscriptionLiveData: State = statusLiveData

    /** Purchases of the last successful query (purchased or pending). */
    @JvmField
    val currentPurchases = ArrayList<Purchase>()

    @JvmField
    val listeners: MutableSet<ReadyCallback> = HashSet()

    /** Product details by product id, as loaded from the billing library. */
    @JvmField
    val entries: MutableMap<String, ProductDetails> = LinkedHashMap()

    @JvmField
    val ownedItemList = ArrayList<String>()

    /** Product ids whose consume request is under way. */
    @JvmField
    val consumingProducts: MutableSet<String> = HashSet()

    /** False while the billing service is not connected (or failed to start). */
    @JvmField
    var active = false

    /** True once the purchase list has been read. */
    @JvmField
    var ready = false

    val isEnabled: Boolean
        get() = active

    val isServiceConnected: Boolean
        get() = active

    @JvmStatic
    fun getLiveData(): State = statusLiveData

    @JvmStatic
    fun getUserInfoLive(): State = statusLiveData

    /** Posts the premium state read from [currentPurchases] to the observers. */
    @JvmStatic
    fun refresh() {
        ready = true
        statusLiveData.postValue(getActivePurchase() != null)
    }

    @JvmStatic
    fun filterPurchases(purchases: List<Purchase>): List<Purchase> =
        purchases.filter {
            it.purchaseState == Purchase.PurchaseState.PURCHASED ||
                it.purchaseState == Purchase.PurchaseState.PENDING
        }

    @JvmStatic
    fun describePurchase(purchase: Purchase): String =
        purchase.products.toString() + " state=" + purchase.purchaseState

    @JvmStatic
    fun getOwnedItems(purchases: ArrayList<Purchase>): List<String> =
        purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.flatMap { it.products }

    @JvmStatic
    fun getActivePurchase(): Purchase? =
        currentPurchases.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED }

    @JvmStatic
    fun getPendingPurchase(): Purchase? =
        currentPurchases.firstOrNull { it.purchaseState == Purchase.PurchaseState.PENDING }

    @JvmStatic
    fun isSubscribed(context: Context?): Boolean = getActivePurchase() != null

    @JvmStatic
    fun isPremium(context: Context?): Boolean = isSubscribed(context)

    @JvmStatic
    fun isActive(context: Context?): Boolean = isSubscribed(context)

    @JvmStatic
    fun isVip(context: Context?): Boolean = isSubscribed(context)

    @JvmStatic
    fun isPro(context: Context?): Boolean = isSubscribed(context)

    @JvmStatic
    fun isProUser(context: Context?): Boolean = isSubscribed(context)

    @JvmStatic
    fun check(context: Context?): Boolean = isSubscribed(context)

    @JvmStatic
    fun hasSubscription(context: Context?): Boolean = isSubscribed(context)

    @JvmStatic
    fun isPurchased(context: Context?): Boolean = isSubscribed(context)

    @JvmStatic
    fun isAdFree(context: Context?): Boolean = isSubscribed(context)

    @JvmStatic
    fun isSubscriptionActive(context: Context?): Boolean = isSubscribed(context)

    @JvmStatic
    fun isRemoveAdsPurchased(context: Context?): Boolean = isSubscribed(context)

    /** Whether the user can still take an offer: not subscribed yet. */
    @JvmStatic
    fun isEligible(context: Context?): Boolean = !isSubscribed(context)

    @JvmStatic
    fun isTrialAvailable(context: Context?): Boolean =
        !isSubscribed(context) && phases(null).any { it.priceAmountMicros == 0L }

    @JvmStatic
    fun isTrialActive(context: Context?): Boolean = isTrialAvailable(context)

    @JvmStatic
    fun isDiscounted(context: Context?): Boolean {
        val first = firstPaidPhase(null) ?: return false
        val regular = regularPhase(null) ?: return false
        return first.priceAmountMicros < regular.priceAmountMicros
    }

    // Prices. Without an id they are read from the first loaded product.

    private fun details(productId: String?): ProductDetails? =
        if (productId.isNullOrEmpty()) entries.values.firstOrNull() else entries[productId]

    private fun phases(productId: String?, offerId: String? = null): List<ProductDetails.PricingPhase> {
        val details = details(productId) ?: return emptyList()
        val offers = details.subscriptionOfferDetails
        if (offers.isNullOrEmpty()) return emptyList()
        val offer = offers.firstOrNull { offerId != null && offerId.isNotEmpty() && it.offerId == offerId } ?: offers[0]
        return offer.pricingPhases.pricingPhaseList
    }

    private fun regularPhase(productId: String?, offerId: String? = null): ProductDetails.PricingPhase? =
        phases(productId, offerId).lastOrNull()

    private fun firstPaidPhase(productId: String?, offerId: String? = null): ProductDetails.PricingPhase? =
        phases(productId, offerId).firstOrNull { it.priceAmountMicros > 0L }

    private fun oneTimePrice(productId: String?): String? =
        details(productId)?.oneTimePurchaseOfferDetails?.formattedPrice

    private fun formatMicros(micros: Long, currencyCode: String): String {
        val format = NumberFormat.getCurrencyInstance()
        format.currency = Currency.getInstance(currencyCode)
        return format.format(micros / 1_000_000.0)
    }

    /** Days in an ISO-8601 billing period such as P1W, P1M or P1Y. */
    private fun periodDays(period: String): Int {
        val match = Regex("P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)W)?(?:(\\d+)D)?").matchEntire(period) ?: return 0
        val (y, m, w, d) = match.destructured
        return (y.toIntOrNull() ?: 0) * 365 + (m.toIntOrNull() ?: 0) * 30 + (w.toIntOrNull() ?: 0) * 7 + (d.toIntOrNull() ?: 0)
    }

    @JvmStatic
    fun getPrice(): String = regularPhase(null)?.formattedPrice ?: oneTimePrice(null) ?: ""

    @JvmStatic
    fun price(): String = getPrice()

    @JvmStatic
    fun getPriceText(): String = getPrice()

    @JvmStatic
    fun getPriceTextLiveData(): String = getPrice()

    @JvmStatic
    fun getOriginalPrice(): String = getPrice()

    @JvmStatic
    fun originalPrice(): String = getPrice()

    @JvmStatic
    fun getOriginalPriceText(): String = getPrice()

    @JvmStatic
    fun getOriginalPriceStrLiveData(): String = getPrice()

    @JvmStatic
    fun getRegularPrice(): String = getPrice()

    @JvmStatic
    fun getStrikeText(): String = getPrice()

    /** The price of the first paid phase: the discounted one where the offer has it. */
    @JvmStatic
    fun getCurrentPrice(): String = firstPaidPhase(null)?.formattedPrice ?: getPrice()

    @JvmStatic
    fun getSalePrice(): String = getCurrentPrice()

    @JvmStatic
    fun getDiscountPrice(): String = getCurrentPrice()

    @JvmStatic
    fun getDiscountText(): String = getCurrentPrice()

    @JvmStatic
    fun priceFor(productId: String?, offerId: String?): String =
        firstPaidPhase(productId, offerId)?.formattedPrice ?: oneTimePrice(productId) ?: ""

    @JvmStatic
    fun getSubscriptionText(productId: String?, offerId: String?): String = priceFor(productId, offerId)

    /** The billing period of the regular phase (ISO-8601, e.g. P1Y). */
    @JvmStatic
    fun priceLabel(): String = regularPhase(null)?.billingPeriod ?: ""

    @JvmStatic
    fun getPriceLabel(): String = priceLabel()

    @JvmStatic
    fun getDiscountPercent(): Int {
        val first = firstPaidPhase(null) ?: return 0
        val regular = regularPhase(null) ?: return 0
        if (regular.priceAmountMicros <= 0L) return 0
        return (100 - first.priceAmountMicros * 100 / regular.priceAmountMicros).toInt()
    }

    @JvmStatic
    fun discountValue(): String = getDiscountPercent().toString() + "%"

    @JvmStatic
    fun getDiscountPercentLiveData(): String = discountValue()

    @JvmStatic
    fun getCurrentPlan(): String = discountValue()

    /** The regular price of the product divided into [parts] (12 for a monthly price of a year). */
    @JvmStatic
    fun getPeriodPrice(parts: Int, productId: String?, offerId: String?): String? {
        val phase = regularPhase(productId, offerId) ?: return null
        if (parts <= 0) return phase.formattedPrice
        return formatMicros(phase.priceAmountMicros / parts, phase.priceCurrencyCode)
    }

    @JvmStatic
    fun formatPrice(parts: Int, productId: String?, offerId: String?): String? =
        getPeriodPrice(parts, productId, offerId)

    @JvmStatic
    fun getMonthlyPrice(): String {
        val phase = regularPhase(null) ?: return ""
        val months = periodDays(phase.billingPeriod) / 30
        if (months <= 1) return phase.formattedPrice
        return formatMicros(phase.priceAmountMicros / months, phase.priceCurrencyCode)
    }

    @JvmStatic
    fun getTrialDays(): Int {
        val trial = phases(null).firstOrNull { it.priceAmountMicros == 0L } ?: return 0
        return periodDays(trial.billingPeriod) * maxOf(trial.billingCycleCount, 1)
    }

    /** Days that the discounted phase of the offer lasts. */
    @JvmStatic
    fun getRemainingDays(): Int {
        val phases = phases(null)
        if (phases.size < 2) return 0
        val first = phases.first()
        return periodDays(first.billingPeriod) * maxOf(first.billingCycleCount, 1)
    }

    /** The two prices a ticker runs between: the current one and the regular one. */
    @JvmStatic
    fun getPrimaryCode(): String? = firstPaidPhase(null)?.formattedPrice

    @JvmStatic
    fun getSecondaryCode(): String? = regularPhase(null)?.formattedPrice
}
