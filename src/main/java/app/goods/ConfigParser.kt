/*
 * Turns a JSON config string into a ParsedConfig that holds goods entries, insight page settings,
 * a random flag and a list of asins for sorting. Each top-level array is read with optJSONArray,
 * so a missing array gives an empty list instead of an error. Entries keep their input order.
 * GoodsConfigLoader calls parseConfig on the stored or default config and copies the four results
 * into ProductCache.
 */
package app.goods

import android.text.TextUtils
import app.strings.NetUtils
import org.json.JSONObject

object ConfigParser {

    /**
     * Throws JSONException when json is not a JSON object. Otherwise goods, insights and sort are
     * always set to lists, and randomFlag comes from optBoolean, so no field of the result is
     * null. GoodsConfigLoader relies on this when it uses !!.
     */
    fun parseConfig(json: String): ParsedConfig {
        val root = JSONObject(json)

        // 解析商品列表
        val goodsArray = root.optJSONArray(NetUtils.deobfuscate("", ""))
        val configs = ArrayList<ProductCache.GoodsEntry>()
        if (goodsArray != null) {
            for (i in 0 until goodsArray.length()) {
                val obj = goodsArray.optJSONObject(i)
                val asin = obj.optString(NetUtils.deobfuscate("", ""))
                val type = obj.optInt(NetUtils.deobfuscate("", ""))
                // Entries with an empty or missing asin are dropped. optInt returns 0 when the
                // type is absent, so such an entry still gets type 0.
                if (TextUtils.isEmpty(asin)) continue
                NetUtils.deobfuscate("", "")
                val entry = ProductCache.GoodsEntry()
                entry.asin = asin
                entry.type = type
                val skinArray = obj.optJSONArray(NetUtils.deobfuscate("", ""))
                if (skinArray != null) {
                    for (j in 0 until skinArray.length()) {
                        val st = skinArray.optInt(j)
                        // skinTypes stays null unless the array has at least one element. optInt
                        // turns non-numeric items into 0, so ["x",3] becomes [0,3].
                        if (entry.skinTypes == null) {
                            entry.skinTypes = ArrayList()
                        }
                        entry.skinTypes!!.add(st)
                    }
                }
                configs.add(entry)
            }
        }

        // 解析插页配置
        val insightsArray = root.optJSONArray(NetUtils.deobfuscate("", ""))
        val insights = ArrayList<ProductCache.InsightConfig>()
        if (insightsArray != null) {
            for (i in 0 until insightsArray.length()) {
                val obj = insightsArray.optJSONObject(i)
                val id = obj.optString(NetUtils.deobfuscate("", ""))
                // Insights with an empty id are skipped. An insight whose pages are all invalid is
                // still kept, with pages left null.
                if (TextUtils.isEmpty(id)) continue
                NetUtils.deobfuscate("", "")
                val cfg = ProductCache.InsightConfig()
                cfg.insightId = id
                val pagesArr = obj.optJSONArray(NetUtils.deobfuscate("", ""))
                if (pagesArr != null) {
                    for (j in 0 until pagesArr.length()) {
                        val p = pagesArr.optJSONObject(j)
                        val idx = p.optInt(NetUtils.deobfuscate("", ""), -1)
                        val tp = p.optInt(NetUtils.deobfuscate("", ""), -1)
                        val select = p.optString(NetUtils.deobfuscate("", ""))
                        // pageIndex and type both default to -1, so a page missing either one is
                        // dropped. select falls back to an empty string when absent.
                        if (idx != -1 && tp != -1) {
                            if (cfg.pages == null) {
                                cfg.pages = ArrayList()
                            }
                            val ip = ProductCache.InsightConfig.InsightPage()
                            ip.pageIndex = idx
                            ip.type = tp
                            ip.select = select
                            cfg.pages!!.add(ip)
                        }
                    }
                }
                insights.add(cfg)
            }
        }

        // 其它字段
        val randomFlag = root.optBoolean(NetUtils.deobfuscate("", ""))

        // Sort items are kept as text in their original order, and optString turns numbers into
        // strings, so 5 becomes "5".
        val sortList = ArrayList<String>()
        val sortArray = root.optJSONArray(NetUtils.deobfuscate("", ""))
        if (sortArray != null) {
            for (i in 0 until sortArray.length()) {
                val item = sortArray.optString(i)
                if (item != null) {
                    sortList.add(item)
                }
            }
        }

        val result = ParsedConfig()
        result.goods = configs
        result.insights = insights
        result.randomFlag = randomFlag
        result.sort = sortList
        return result
    }

    /**
     * The fields are nullable only by declaration, since parseConfig always assigns all four.
     */
    class ParsedConfig {
        var goods: ArrayList<ProductCache.GoodsEntry>? = null
        var insights: ArrayList<ProductCache.InsightConfig>? = null
        var randomFlag: Boolean? = null
        var sort: ArrayList<String>? = null
    }
}
