package app.billing

import android.content.Context

/** One purchase query: where it runs, the service that handles its purchases, and who hears of a failure. */
class PurchaseSession(
    val context: Context?,
    val service: BillingService,
    val sheetCallback: SheetCallback
) {
    interface SheetCallback {
        fun onError(message: String)
    }
}
