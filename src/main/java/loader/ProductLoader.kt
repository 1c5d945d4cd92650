package loader

import app.goods.ProductCache
import services.AccountStore

/** Picks the products the tip screen's ready steps recommend. */
object ProductLoader {

    /** A random product of the category. */
    @JvmStatic
    fun findItem(store: AccountStore, category: Int): ProductCache.ProductItem? =
        ProductCache.productLists[category]?.randomOrNull()

    /** The first product after [last] (going round) that [filter] lets through. */
    @JvmStatic
    fun resolveItem(last: ProductCache.ProductItem?, filter: (ProductCache.ProductItem) -> Boolean): ProductCache.ProductItem? {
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
