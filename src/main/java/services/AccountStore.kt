package services

import app.goods.ProductCache

/**
 * The account part of the region's services, kept by app.goods.RegionHelper: the product the
 * tip screen shows in its last step.
 */
class AccountStore {
    var currentItem: ProductCache.ProductItem? = null
}
