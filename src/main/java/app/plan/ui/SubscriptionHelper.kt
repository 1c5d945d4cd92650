package app.plan.ui

/** Holder of [ResultCallback]: told the answer to a subscription record request. */
object SubscriptionHelper {

    fun interface ResultCallback {
        fun onResult(result: String?)
    }
}
