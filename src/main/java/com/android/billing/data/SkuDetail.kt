package com.android.billing.data

/** A product's price as the store shows it, and the same amount in micros of its currency. */
data class SkuDetail(
    @JvmField val productId: String,
    @JvmField val price: String?,
    @JvmField val priceAmountMicros: Long
)
