// Stands in for a_2, the Kotlin standard library's BaseContinuationImpl as obfuscated in the app
// (the library keeps it internal, so it cannot be extended from here): a continuation that runs
// invokeSuspend and hands its outcome to the continuation it completes. Written in Kotlin so that
// resumeWith takes a Result, as Continuation declares it for Kotlin subclasses.
package app.coroutine

import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

abstract class a_2(@JvmField val completion: Continuation<Any?>?) : Continuation<Any?>, Serializable {

    protected abstract fun invokeSuspend(result: Result<Any?>): Any?

    protected open fun releaseIntercepted() {
    }

    final override fun resumeWith(result: Result<Any?>) {
        var current = this
        var param = result
        while (true) {
            val completion = current.completion
                ?: throw IllegalStateException("Trying to resume continuation without completion")
            val outcome: Result<Any?> = try {
                val value = current.invokeSuspend(param)
                if (value === COROUTINE_SUSPENDED) {
                    return
                }
                Result.success(value)
            } catch (exception: Throwable) {
                Result.failure(exception)
            }
            current.releaseIntercepted()
            if (completion is a_2) {
                current = completion
                param = outcome
            } else {
                completion.resumeWith(outcome)
                return
            }
        }
    }
}
