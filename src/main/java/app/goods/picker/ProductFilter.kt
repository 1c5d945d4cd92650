package app.goods.picker

import app.goods.ProductCache
import services.Logger

/** Lets through the products that the screens did not show last. */
class ProductFilter(private val store: Logger) : (ProductCache.ProductItem) -> Boolean {
    override fun invoke(product: ProductCache.ProductItem): Boolean =
        product.asin != store.lastPrepareProduct?.asin && product.asin != store.lastExtraProduct?.asin
}
