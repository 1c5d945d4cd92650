package app.billing

/** Why a purchase flow failed: the billing response code and its message. */
data class BillingError(val code: Int, val message: String?)
