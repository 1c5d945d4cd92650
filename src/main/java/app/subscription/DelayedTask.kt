package app.subscription

import app.analytics.ListenerWrapper
import app.plan.ui.SubscriptionHelper
import kotlin.jvm.internal.Ref

/** Run on its own thread beside a subscription record request: if no answer came in time, the listener is told so. */
class DelayedTask(
    private val response: Ref.ObjectRef<ListenerWrapper>,
    private val listener: SubscriptionHelper.ResultCallback
) : () -> Unit {

    override fun invoke() {
        try {
            Thread.sleep(TIMEOUT_MILLIS)
        } catch (e: InterruptedException) {
            return
        }
        synchronized(response) {
            if (response.element != null) return
            response.element = ListenerWrapper(null)
        }
        listener.onResult("request record response timeout")
    }

    companion object {
        /** A little longer than the request's own time-out. */
        const val TIMEOUT_MILLIS = 20_000L
    }
}
