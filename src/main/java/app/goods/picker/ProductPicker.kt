package app.goods.picker

import app.goods.ProductCache
import services.Logger

/** Picks the products that the screens recommend. */
object ProductPicker {

    /** A random product of [candidates]. */
    @JvmStatic
    fun pickFrom(store: Logger, candidates: List<ProductCache.ProductItem>): ProductCache.ProductItem? =
        candidates.randomOrNull()

    /** A random product of the category. */
    @JvmStatic
    fun pickByCategory(store: Logger, category: Int): ProductCache.ProductItem? =
        ProductCache.productLists[category]?.randomOrNull()

    /** The first product after [last] (going round) that [filter] lets through. */
    @JvmStatic
    fun pickNext(last: ProductCache.ProductItem?, filter: ProductFilter): ProductCache.ProductItem? {
        val list = ProductCache.products
        if (list.isEmpty()) return null
        val start = if (last == null) 0 else list.indexOfFirst { it.asin == last.asin } + 1
        for (i in list.indices) {
            val product = list[(start + i) % list.size]
            if (filter(product)) return product
        }
        return null
    }
}
