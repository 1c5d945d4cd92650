package com.android.billing.data

/**
 * The product ids of the purchases found by the last purchase query, as they are saved.
 */
data class PurchaseData(val purchaseList: List<String>)
