package app.subscription

import app.analytics.ListenerWrapper
import app.network.BarcodeResult
import app.plan.ui.SubscriptionHelper
import kotlin.jvm.internal.Ref

/** The answer to a subscription record request: the first of the answer and the time-out is passed on. */
class ResponseListener(
    private val response: Ref.ObjectRef<ListenerWrapper>,
    private val listener: SubscriptionHelper.ResultCallback
) : BarcodeResult {

    override fun onSuccess(body: String?) {
        answer(body, body)
    }

    override fun onFailure(e: Exception) {
        answer(null, "request record response error 1 " + e.message)
    }

    private fun answer(body: String?, message: String?) {
        synchronized(response) {
            if (response.element != null) return
            response.element = ListenerWrapper(body)
        }
        listener.onResult(message)
    }
}
