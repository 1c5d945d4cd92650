package services

import app.goods.ProductCache

/**
 * The logging part of the region's services, kept by app.goods.RegionHelper: which products the
 * screens showed last, so that the next pick shows another.
 */
class Logger {
    /** The product shown last in the massage-preparation row. */
    var lastPrepareProduct: ProductCache.ProductItem? = null

    /** The product shown last in the extra row. */
    var lastExtraProduct: ProductCache.ProductItem? = null

    private var nextIndex = 0

    /** The next product of the list, going round. */
    fun nextProduct(): ProductCache.ProductItem? {
        val list = ProductCache.products
        if (list.isEmpty()) return null
        val product = list[nextIndex % list.size]
        nextIndex++
        return product
    }
}
