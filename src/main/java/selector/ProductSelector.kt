package selector

import app.goods.ProductCache
import app.goods.ProductCache.ProductItem

/** Picks the products of one category for a step of the goods sheet. */
object ProductSelector {
    /** The products of category [type], or null when there are none. */
    @JvmStatic
    fun getListByType(type: Int): ArrayList<ProductItem>? {
        val list = ProductCache.productLists[type] ?: return null
        return if (list.isEmpty()) null else ArrayList(list)
    }

    /** [list] without [selected], which the sheet already shows on its own. */
    @JvmStatic
    fun filterList(selected: ProductItem?, list: List<ProductItem>?): ArrayList<ProductItem>? {
        if (list == null) return null
        return ArrayList(list.filter { it != selected })
    }
}
