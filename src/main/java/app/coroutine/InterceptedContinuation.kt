/*
 * Holds a coroutine context and caches the interceptor-wrapped form of this continuation, creating
 * it on first request and handing it back to the interceptor on release.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

abstract class InterceptedContinuation(
    resultContinuation: Continuation<Any?>?,
    private val _context: CoroutineContext?
) : a_2(resultContinuation) {
    /**
     * The context comes from the result continuation, so a null one leaves it null and reading
     * context then throws NullPointerException.
     */
    constructor(resultContinuation: Continuation<Any?>?) : this(
        resultContinuation,
        resultContinuation?.context
    )

    override val context: CoroutineContext
        get() = _context!!

    @Transient
    private var intercepted: Continuation<Any?>? = null

    fun intercepted(): Continuation<Any?> =
        intercepted ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this)
            .also { intercepted = it }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = b_2.a
    }
}
