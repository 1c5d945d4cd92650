/*
 * Hands caught throwables to the reporter of one shared CrashAnalyticsHelper, and every alias
 * funnels into recordException.
 */
package app.logging

import app.crash.CrashAnalyticsHelper

/** Records the errors that the app catches but wants kept (non-fatal errors). */
class CrashLogger private constructor() {

    @JvmField
    val core: CrashAnalyticsHelper = CrashAnalyticsHelper()

    fun recordException(throwable: Throwable) {
        core.reporter.recordException(throwable)
    }

    fun record(throwable: Throwable) = recordException(throwable)

    fun log(throwable: Throwable) = recordException(throwable)

    fun report(throwable: Throwable) = recordException(throwable)

    companion object {
        // Created on first access. Kotlin's default lazy is synchronized, so concurrent first
        // calls still get one instance.
        @get:JvmName("getInstanceField")
        private val instance: CrashLogger by lazy { CrashLogger() }

        @JvmStatic
        fun getInstance(): CrashLogger = instance

        @JvmStatic
        fun get(): CrashLogger = instance
    }
}
