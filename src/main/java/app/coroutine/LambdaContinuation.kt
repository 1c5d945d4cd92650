/*
 * Marks a continuation-backed lambda with arity two and renders it as a lambda through Kotlin
 * reflection while it has no completion.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class LambdaContinuation(
    resultContinuation: Continuation<Any?>?
) : g_2(resultContinuation), FunctionBase<Any?> {
    final override val arity: Int = 2
    final override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
