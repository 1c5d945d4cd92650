/*
 * Refreshes ProductCache from local storage, and for US English users also from the network. It
 * first restores the product list from the cached server response. It then parses the goods config
 * from AppPrefs, with a built-in JSON default, and replaces ProductCache's config lists, random
 * flag and sort order. fetchProducts runs only after the config is in place, because the request
 * lists the config's asins and the response is grouped by the config's types. Any exception ends
 * the run quietly, and whatever was already replaced stays replaced.
 */
package app.goods

import app.prefs.AppPrefs
import app.log2.SettingsPrefs
import android.text.TextUtils
import app.context.AppContextHolder

/**
 * Implementing Function0 lets an instance be passed and run as a plain () -> Unit.
 */
class GoodsConfigLoader : Function0<Unit> {

    override fun invoke() {
        try {
            // 读取已缓存的商品数据
            AppContextHolder.getContext()
            val cachedStr = SettingsPrefs.getStringPref(
                    AppContextHolder.getContext(),
                    "key_cache_good_data",
                    ""
            )
            // parseProducts returns null for an empty or malformed string or a code other than
            // 200, so the in-memory list is replaced only when the cache yields at least one
            // product.
            val cachedList = ProductCache.parseProducts(cachedStr)
            if (cachedList != null && !cachedList.isEmpty()) {
                val products = ProductCache.products
                products.clear()
                products.addAll(cachedList)
            }

            // 加载商品配置
            AppContextHolder.getContext()
            // The default passed to getString lists 26 goods, 12 insight configs, randomFlag true
            // and a sort list of the same 26 asins. For example, insight 21 shows type 14 on page
            // 2 with select B087PCV3TP, and type 18 on page 5.
            val configData = AppPrefs.getString("goods_config", """ {"goods":[{"asin":"B0836GSR23","type":11},{"asin":"B09961TCV4","type":11},{"asin":"B08TBFY93J","type":11},{"asin":"B017PCGABI","type":12},{"asin":"B00U2VQZDS","type":13},{"asin":"B01A74442I","skinTypes":[2],"type":14},{"asin":"B00J1FNW28","skinTypes":[0,3],"type":14},{"asin":"B07G14PWZN","skinTypes":[4],"type":14},{"asin":"B087PCV3TP","skinTypes":[1],"type":14},{"asin":"B087P97S7R","type":15},{"asin":"B09F2J4SX1","type":15},{"asin":"B01N1LL62W","skinTypes":[0],"type":17},{"asin":"B01MSSDEPK","skinTypes":[2],"type":17},{"asin":"B01N34XW93","skinTypes":[1],"type":17},{"asin":"B00QY1XZ4W","skinTypes":[4],"type":17},{"asin":"B09Y4HHY1P","skinTypes":[3],"type":17},{"asin":"B07GQNKH65","type":18},{"asin":"B0015C0RIC","type":19},{"asin":"B07T9JV956","type":20},{"asin":"B002MSN3QQ","skinTypes":[4],"type":21},{"asin":"B005IHT94S","skinTypes":[0,1,2,3],"type":21},{"asin":"B00172O9NO","type":22},{"asin":"B00TTD9BRC","type":23},{"asin":"B07GVPQXRF","type":24},{"asin":"B09542G9ZN","type":25},{"asin":"B01NAI251H","type":26}],"insightConfigs":[{"insightId":"15","pages":[{"pageIndex":4,"type":25},{"pageIndex":7,"type":26}]},{"insightId":"16","pages":[{"pageIndex":3,"type":17},{"pageIndex":8,"type":20}]},{"insightId":"17","pages":[{"pageIndex":2,"type":17}]},{"insightId":"19","pages":[{"pageIndex":2,"type":17},{"pageIndex":4,"type":23}]},{"insightId":"21","pages":[{"pageIndex":2,"select":"B087PCV3TP","type":14},{"pageIndex":5,"type":18}]},{"insightId":"24","pages":[{"pageIndex":6,"type":19}]},{"insightId":"69","pages":[{"pageIndex":2,"type":21},{"pageIndex":6,"type":22}]},{"insightId":"70","pages":[{"pageIndex":2,"select":"B01N34XW93","type":17},{"pageIndex":5,"type":21}]},{"insightId":"71","pages":[{"pageIndex":2,"type":21},{"pageIndex":4,"select":"B01MSSDEPK","type":17}]},{"insightId":"73","pages":[{"pageIndex":2,"type":23},{"pageIndex":4,"type":24}]},{"insightId":"75","pages":[{"pageIndex":1,"type":11},{"pageIndex":5,"type":14}]},{"insightId":"76","pages":[{"pageIndex":3,"type":11},{"pageIndex":5,"type":14}]}],"randomFlag":true,"sort":["B0836GSR23","B09961TCV4","B08TBFY93J","B017PCGABI","B00U2VQZDS","B01A74442I","B00J1FNW28","B07G14PWZN","B087PCV3TP","B087P97S7R","B09F2J4SX1","B01N1LL62W","B01MSSDEPK","B01N34XW93","B00QY1XZ4W","B09Y4HHY1P","B07GQNKH65","B0015C0RIC","B07T9JV956","B002MSN3QQ","B005IHT94S","B00172O9NO","B00TTD9BRC","B07GVPQXRF","B09542G9ZN","B01NAI251H"]}""")
            // An empty config stops here, and ProductCache keeps any configs it already holds.
            if (TextUtils.isEmpty(configData)) {
                return
            }

            // parseConfig throws on malformed JSON before any ProductCache list is cleared. The
            // catch below absorbs the throw.
            val parsed = ConfigParser.parseConfig(configData)
            ProductCache.goodsConfigs.clear()
            ProductCache.goodsConfigs.addAll(parsed.goods!!)
            ProductCache.insightConfigs.clear()
            ProductCache.insightConfigs.addAll(parsed.insights!!)
            ProductCache.randomFlag = parsed.randomFlag!!
            ProductCache.sortAsins.clear()
            ProductCache.sortAsins.addAll(parsed.sort!!)

            // Products are fetched only for English/US users. Elsewhere insightsByType and
            // insightsById are not rebuilt, so getInsightGoods finds no candidates unless they
            // were filled earlier.
            if (RegionHelper.isUsLocale()) {
                ProductCache.fetchProducts()
            }
        } catch (e: Exception) {
            // Errors from storage, parsing or starting the fetch end the call without being
            // rethrown.
            e.toString()
        }
    }
}
