/*
 * Supplies the locale check that decides whether ProductCache fetches products, along with shared
 * service instances and two aliases for ProductCache. isUsLocale combines the app's current
 * language with the country code from AppUtils.
 */
package app.goods

import services.AccountStore
import services.AnalyticsTracker
import services.InsightGenerator
import services.Logger
import services.Network
import app.locale.LanguageManager
import app.util3.AppUtils
import app.context.AppContextHolder
import java.util.Locale

object RegionHelper {

    var products: ArrayList<ProductCache.ProductItem>? = null
    val accountStore = AccountStore()
    val analyticsTracker = AnalyticsTracker()
    val insightGenerator = InsightGenerator()
    val logger = Logger()
    val network = Network()
    /**
     * Both getters return the ProductCache object itself.
     */
    val shared: ProductCache get() = ProductCache
    val goodsApi: ProductCache get() = ProductCache

    fun getIsUsLocale(): Boolean = isUsLocale()

    // 仅当语言为英语且国家为美国时返回 true
    fun isUsLocale(): Boolean {
        val country = AppUtils.getCountryCode(AppContextHolder.getContext())
        val lang = LanguageManager.currentLocale.getLanguage()
        val locale = Locale.getDefault()

        val langLower = lang.lowercase(locale)
        var flag: Boolean
        // Both checks are case-insensitive prefix tests, so en/US and en/USA give true, while
        // en/GB and es/US give false.
        if (langLower.startsWith("en")) {
            val countryLower = country.lowercase(Locale.getDefault())
            if (countryLower.startsWith("us")) {
                flag = true
            } else {
                flag = false
            }
        } else {
            flag = false
        }
        return flag
    }
}
