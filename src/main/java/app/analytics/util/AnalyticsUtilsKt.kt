/*
 * Sends analytics events to EventLogger and resumes a cancellable continuation into its delegate.
 * safeLog and logDefaultValue use the cached config from AdConfig2 to pick a branch: two branches
 * log and the third does nothing. Both skip logging while AdConfig2.isAdShown is true. The vararg
 * logEvent always logs every pair it gets, whatever the config. resume takes the result out of the
 * continuation's state. It either hands that result straight to the delegate or resumes it
 * undispatched, inside the delegate's thread context.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("AnalyticsUtilsKt")

package app.analytics.util

import app.analytics.AdConfig2
import app.config.BaseConfig
import app.config.TimeConfig
import app.context.AppContextHolder
import app.core.EventLogger
import app.strings.NetUtils
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.updateUndispatchedCompletion

fun isModeOneOrTwo(mode: Int): Boolean {
    return mode == 1 || mode == 2
}

/**
 * When useMode is true, delegate must be a DispatchedContinuation, because the cast below throws
 * for any other type.
 */
internal fun <T> CancellableContinuationImpl<T>.resume(delegate: Continuation<T>, useMode: Boolean) {
    // State is read once, so the exception check and the success value come from the same
    // snapshot.
    val contState = state
    val exception = getExceptionalResult(contState)
    val result: Result<T> = if (exception != null) {
        Result.failure(exception)
    } else {
        Result.success(getSuccessfulResult(contState))
    }

    if (useMode) {
        val dispatched = delegate as DispatchedContinuation<T>
        val dcont = dispatched.continuation
        val context = dcont.context
        // Installs the thread-local elements of the wrapped continuation's context. The returned
        // old value is what the restore below needs.
        val oldValue = updateThreadContext(context, dispatched.countOrElement)

        // NO_THREAD_ELEMENTS means the context has no thread elements, so no undispatched
        // completion has to track the restore.
        val newContext = if (oldValue !== NO_THREAD_ELEMENTS) {
            dcont.updateUndispatchedCompletion(context, oldValue)
        } else {
            null
        }

        try {
            dcont.resumeWith(result)
        } finally {
            // An undispatched coroutine restores the thread context itself unless it is done with it
            if (newContext == null || newContext.clearThreadContext()) {
                restoreThreadContext(context, oldValue)
            }
        }
    } else {
        // Without useMode, the delegate resumes itself and there is no thread-context switch here.
        delegate.resumeWith(result)
    }
}

/**
 * Java sees this as logEvent(Pair, Pair). Its parameters differ from those of the vararg logEvent
 * below, so the two JVM names do not clash.
 */
@JvmName("logEvent")
fun safeLog(event: Pair<*, *>, other: Pair<*, *>) {
    // The branches are compared in order and the first match wins. A value matching none of them
    // logs nothing, because there is no else branch.
    when (AdConfig2.getOrComputeCache(TimeConfig.instance.value as BaseConfig)) {
        NetUtils.decodeString("", "") -> {
            val context = AppContextHolder.getContext()
            // The cast throws if the pair's first is not a String.
            val eventName = event.first as String
            // The template turns any second into text, so a second of 5 logs "5" and a null logs
            // "null".
            val value = "${event.second}"
            if (!AdConfig2.isAdShown) {
                EventLogger.log(context, eventName, value)
            }
        }
        NetUtils.decodeString("", "") -> {
            val context = AppContextHolder.getContext()
            val eventName = event.first as String
            // Unlike the branch above, this cast requires a String. A second of 5, or null, throws
            // here.
            val value = event.second as String
            if (!AdConfig2.isAdShown) {
                EventLogger.log(context, eventName, value)
            }
        }
        NetUtils.decodeString("", "") -> Unit
    }
}

fun logDefaultValue(defValue: String, testValue: String) {
    when (AdConfig2.getOrComputeCache(TimeConfig.instance.value as BaseConfig)) {
        // Logs defValue under an event name that comes from NetUtils, not from the caller.
        NetUtils.decodeString("", "") -> {
            val context = AppContextHolder.getContext()
            val eventName = NetUtils.decodeString("", "")
            val value = defValue + ""
            if (!AdConfig2.isAdShown) {
                EventLogger.log(context, eventName, value)
            }
        }
        NetUtils.decodeString("", "") -> {
            val context = AppContextHolder.getContext()
            val eventName = NetUtils.decodeString("", "")
            if (!AdConfig2.isAdShown) {
                EventLogger.log(context, eventName, defValue)
            }
        }
        NetUtils.decodeString("", "") -> Unit
    }
}

/** Sends one event per pair: the pair's first is the event's name, its second the value. */
fun logEvent(vararg events: Pair<String, String>) {
    // The context is fetched once for all events. Calling with no pairs logs nothing.
    val context = AppContextHolder.getContext()
    for (event in events) {
        EventLogger.log(context, event.first, event.second)
    }
}
