/*
 * Holds the shared goods state: the product list, goods and insight configs, and two lookup maps
 * built from them. fetchProducts sends the config's asins, encrypted, to the catalog endpoint. On
 * a non-empty 200 response it replaces products, stores the raw response, groups products by the
 * type of their matching config entry and indexes insight configs by id. getInsightGoods turns an
 * insight page into a type, picks a product of that type and remembers it for that position.
 * goodsConfigs and insightConfigs must be filled before fetchProducts runs, or both maps come out
 * empty.
 */
package app.goods

import app.network.BarcodeResult
import http.CosmeticApi
import android.os.Build
import android.text.TextUtils
import app.log.Logger2
import app.locale.LanguageManager
import app.log2.SettingsPrefs
import app.strings.NetUtils
import app.util3.AppUtils
import crypto.CryptoUtils
import org.json.JSONArray
import org.json.JSONObject
import app.context.AppContextHolder
import java.io.Serializable

object ProductCache {

    /**
     * In getInsightGoods, true picks a random candidate and false picks the first one.
     * GoodsConfigLoader overwrites it from the parsed config.
     */
    var randomFlag = true
    /**
     * GoodsConfigLoader fills this from the config's sort list.
     */
    val sortAsins = ArrayList<String>()
    val products = ArrayList<ProductItem>()

    /** The products picked for the insight page, made once on first use. */
    var cachedProducts: ArrayList<ProductItem>? = null

    /** The products by their category number. */
    val productLists: Map<Int, List<ProductItem>>
        get() = products.groupBy { it.category?.toIntOrNull() ?: -1 }
    val goodsConfigs = ArrayList<GoodsEntry>()
    val insightConfigs = ArrayList<InsightConfig>()
    /**
     * Groups products by the type of the goods entry with the same asin. It is rebuilt only after
     * a successful fetch.
     */
    val insightsByType = HashMap<Int?, ArrayList<Pair<ProductItem, GoodsEntry>>>()
    /**
     * Maps insightId to its config. It is rebuilt together with insightsByType, and a duplicate id
     * keeps the later config.
     */
    val insightsById = HashMap<String?, InsightConfig>()

    /** The product shown at each goods position of the open insight (insight id * 1000 + page). */
    val cache = HashMap<Int, ProductItem>()

    /** The pages of an insight that show goods, with the page settings. */
    fun getInsightGoods(insightId: String): List<Pair<Int, Any?>>? {
        // Returns null for an unknown id or an insight without pages. Null pages and pages without
        // a pageIndex are left out, so each pair holds a page index and its InsightPage.
        val pages = insightsById[insightId]?.pages ?: return null
        return pages.mapNotNull { page -> page?.pageIndex?.let { Pair(it, page) } }
    }

    /** The product for page [pageIndex] of insight [insightId], chosen once per position. */
    fun getInsightGoods(insightId: Int, pageIndex: Int): ProductItem? {
        // For insight 21, page 5 the key is 21005. Keys stay distinct per insight only for page
        // indexes from 0 to 999.
        val key = insightId * 1000 + pageIndex
        // Once a position has a product it keeps it, so a random pick stays the same for as long
        // as the entry is in cache.
        cache[key]?.let { return it }
        // The first page with a matching index is used. An unknown insight or page returns null
        // and caches nothing.
        val page = insightsById[insightId.toString()]?.pages?.firstOrNull { it?.pageIndex == pageIndex } ?: return null
        val candidates = insightsByType[page.type] ?: return null
        if (candidates.isEmpty()) return null
        // With randomFlag false, the first product grouped under the type is chosen, which follows
        // the order of the server's product list.
        val item = if (randomFlag) candidates.random().first else candidates[0].first
        cache[key] = item
        return item
    }

    /**
     * Builds the plaintext request. Device and locale fields go under param, and the non-empty
     * asins of goodsConfigs go under asins in config order.
     */
    fun buildRequestBody(): JSONObject {
        val body = JSONObject()
        val param = JSONObject()

        param.put("lang", LanguageManager.currentLocale.getLanguage())
        param.put("lang_os", LanguageManager.currentLocale.getLanguage())
        param.put("app_version", NetUtils.deobfuscate("", ""))
        param.put("", Build.VERSION.SDK_INT)
        param.put("brand", Build.BRAND)
        param.put("device", Build.MODEL)
        param.put("country", AppUtils.getCountryCode(AppContextHolder.getContext()))

        body.put("param", param)

        val asins = JSONArray()
        val configCount = goodsConfigs.size
        for (i in 0 until configCount) {
            val asin = goodsConfigs[i].asin
            if (!TextUtils.isEmpty(asin)) {
                asins.put(asin)
            }
        }
        body.put("asins", asins)
        return body
    }

    /**
     * A list comes back only for code 200, and a missing data array gives an empty list. Null or
     * malformed input, a missing code, another code, or a non-object entry in data (which fails
     * the ProductItem constructor's null check) gives null.
     */
    fun parseProducts(json: String?): ArrayList<ProductItem>? {
        try {
            val response = JSONObject(json)
            val code = response.getInt("code")
            if (code == 200) {
                val list = ArrayList<ProductItem>()
                val data = response.optJSONArray("data")
                if (data != null) {
                    for (i in 0 until data.length()) {
                        val obj = data.optJSONObject(i)
                        list.add(ProductItem(obj))
                    }
                }
                return list
            }
            return null
        } catch (e: Throwable) {
            return null
        }
    }

    /**
     * The response arrives through the BarcodeResult callback, so products and the maps keep their
     * old content until onSuccess replaces them.
     */
    fun fetchProducts() {
        try {
            val url = "https://catalog.example/api/v1/amazon/product/list"
            val params = HashMap<String?, String?>()
            params["pkg"] = AppContextHolder.getContext().getPackageName()
            params["modetype"] = '\u0001'.code.toString()
            params["version"] = CosmeticApi.version()

            val body = buildRequestBody()
            // Only the JSON body is encrypted and sent as data. pkg, modetype and version go as
            // plain parameters.
            val encrypted = CryptoUtils.encrypt(AppContextHolder.getContext(), body.toString())
            params["data"] = encrypted

            CosmeticApi.fetch(url, params, object : BarcodeResult {
                override fun onSuccess(response: String) {
                    NetUtils.deobfuscate("", "")
                    val empty = TextUtils.equals(response, NetUtils.deobfuscate("", ""))
                    if (empty) {
                        NetUtils.deobfuscate("", "")
                        return
                    }

                    val list = parseProducts(response)
                    // Only a non-empty product list replaces products and rebuilds the maps.
                    // Otherwise everything keeps its previous content and the response is logged.
                    if (list != null && !list.isEmpty()) {
                        products.clear()
                        products.addAll(list)

                        // The raw response is kept in SettingsPrefs, the store from which
                        // GoodsConfigLoader restores products through parseProducts.
                        SettingsPrefs.putStringPref(
                            AppContextHolder.getContext(),
                            NetUtils.deobfuscate("", ""),
                            response
                        )

                        // The grouping loops read copies of the shared lists. Each live map is
                        // then cleared and refilled in one step from the finished new map.
                        val productsCopy = ArrayList(products)
                        val configsCopy = ArrayList(goodsConfigs)
                        val insightsCopy = ArrayList(insightConfigs)

                        // 按商品类型分组，把商品与其配置项配对
                        val mapByType = HashMap<Int?, ArrayList<Pair<ProductItem, GoodsEntry>>>()
                        val productCount = productsCopy.size
                        for (i in 0 until productCount) {
                            val item = productsCopy[i]
                            if (!TextUtils.isEmpty(item.asin)) {
                                val asin = item.asin
                                // This is a linear search in which the first config entry with an
                                // equal asin wins, so a duplicated asin in the config always uses
                                // its first type.
                                var matched: GoodsEntry? = null
                                val cfgCount = configsCopy.size
                                var j = 0
                                while (true) {
                                    if (j >= cfgCount) break
                                    val cfg = configsCopy[j]
                                    if (TextUtils.equals(cfg.asin, asin)) {
                                        matched = cfg
                                        break
                                    }
                                    j++
                                }

                                val type = if (matched != null) matched!!.type else null
                                // Products with no matching config entry, or whose entry has a
                                // null type, are left out of every group.
                                if (matched != null && type != null) {
                                    if (mapByType[type] == null) {
                                        mapByType[type] = ArrayList()
                                    }
                                    mapByType[type]!!.add(Pair(item, matched))
                                }
                            }
                        }
                        insightsByType.clear()
                        insightsByType.putAll(mapByType)

                        val mapById = HashMap<String?, InsightConfig>()
                        val insightCount = insightsCopy.size
                        for (i in 0 until insightCount) {
                            val config = insightsCopy[i]
                            mapById[config.insightId] = config
                        }
                        insightsById.clear()
                        insightsById.putAll(mapById)
                    } else {
                        Logger2.log(" " + response)
                    }
                }

                // A failed request leaves products and both maps unchanged.
                override fun onFailure(e: Exception) {
                    NetUtils.deobfuscate("", "")
                    NetUtils.deobfuscate("", "")
                    e.toString()
                }
            }, 10000)
        } catch (e: Throwable) {
            // Any throw while building or sending the request ends the call quietly.
            e.message
        }
    }

    /**
     * Built from one product JSON object. Each string field uses optString, so a missing key gives
     * an empty string rather than null.
     */
    class ProductItem(obj: JSONObject) : Serializable {

        val id: String
        val name: String?
        val description: String?
        val imageUrl: String?
        val price: String?
        val currency: String?
        val rating: String?
        @JvmField val url: String?
        val category: String?
        val asin: String?
        var tags: ArrayList<String?>? = null

        /** The picture shown as the product's icon. */
        val iconUrl: String?
            get() = imageUrl

        init {
            NetUtils.deobfuscate("", "")
            this.id = obj.optString(NetUtils.deobfuscate("", ""))
            this.name = obj.optString(NetUtils.deobfuscate("", ""))
            this.description = obj.optString(NetUtils.deobfuscate("", ""))
            this.imageUrl = obj.optString(NetUtils.deobfuscate("", ""))
            this.price = obj.optString(NetUtils.deobfuscate("", ""))
            this.currency = obj.optString(NetUtils.deobfuscate("", ""))
            this.rating = obj.optString(NetUtils.deobfuscate("", ""))
            this.url = obj.optString(NetUtils.deobfuscate("", ""))
            this.category = obj.optString(NetUtils.deobfuscate("", ""))
            this.asin = obj.optString(NetUtils.deobfuscate("", ""))

            val tagsArray = obj.optJSONArray(NetUtils.deobfuscate("", ""))
            if (tagsArray != null) {
                val list = ArrayList<String?>()
                for (i in 0 until tagsArray.length()) {
                    val item = tagsArray.opt(i)
                    // Only string elements enter tags, so ["a",1,null,"b"] gives ["a","b"].
                    // Without the array, tags stays null.
                    if (item is String) {
                        list.add(item)
                    }
                }
                this.tags = list
            }
        }
    }

    /**
     * One config row: asin is matched against product asins, type becomes the insightsByType key,
     * and skinTypes is optional.
     */
    class GoodsEntry {
        var asin: String? = null
        var type: Int? = null
        var skinTypes: ArrayList<Int?>? = null
    }

    class InsightConfig {
        var insightId: String? = null
        var pages: ArrayList<InsightPage?>? = null

        /**
         * Two configs are equal when their insightIds match. Any other object falls back to
         * identity comparison.
         */
        override fun equals(other: Any?): Boolean {
            if (other is InsightConfig) {
                return (other as InsightConfig).insightId == this.insightId
            }
            return super.equals(other)
        }

        /**
         * One goods position: pageIndex is matched in getInsightGoods, and type selects the
         * candidate group.
         */
        class InsightPage {
            var pageIndex: Int? = null
            var type: Int? = null
            var select: String? = null
        }
    }
}
