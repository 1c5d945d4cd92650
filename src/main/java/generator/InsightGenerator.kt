package generator

import app.goods.ProductCache

/** Picks the products shown as "picked for you" on the insight page. */
object InsightGenerator {

    /** The loaded products in the configured order of their asins, shuffled when the config asks for it. */
    @JvmStatic
    fun generate(): ArrayList<ProductCache.ProductItem> {
        val byAsin = ProductCache.products.associateBy { it.asin }
        val picked = ArrayList<ProductCache.ProductItem>()
        for (asin in ProductCache.sortAsins) {
            byAsin[asin]?.let { picked.add(it) }
        }
        if (ProductCache.randomFlag) {
            picked.shuffle()
        }
        return picked
    }
}
