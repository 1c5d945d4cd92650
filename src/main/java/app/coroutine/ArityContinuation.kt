/*
 * Gives an intercepted continuation a fixed arity and function identity, so while it has no
 * completion it renders as a lambda through Kotlin reflection.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class ArityContinuation(
    override val arity: Int,
    resultContinuation: Continuation<Any?>?
) : InterceptedContinuation(resultContinuation), FunctionBase<Any?> {
    constructor(arity: Int) : this(arity, null)

    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
