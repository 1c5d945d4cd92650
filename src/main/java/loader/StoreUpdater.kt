package loader

import app.goods.ProductCache
import services.AccountStore

/** Lets through the products other than the one the tip screen showed last. */
class StoreUpdater(private val store: AccountStore) : (ProductCache.ProductItem) -> Boolean {
    override fun invoke(product: ProductCache.ProductItem): Boolean =
        product.asin != store.currentItem?.asin
}
