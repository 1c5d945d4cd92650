package picks

import app.goods.ProductCache

/**
 * The products picked for the user from the ones the store loaded: the chosen product first,
 * then the others of its category; all of them when none is chosen.
 */
object PickForYouHelper {

    @JvmStatic
    fun pickForYou(
        selected: ProductCache.ProductItem?,
        products: ArrayList<ProductCache.ProductItem>
    ): ArrayList<ProductCache.ProductItem> {
        if (selected == null) return ArrayList(products)
        val picked = ArrayList<ProductCache.ProductItem>()
        picked.add(selected)
        for (item in products) {
            if (item.id != selected.id && item.category == selected.category) {
                picked.add(item)
            }
        }
        return picked
    }
}
