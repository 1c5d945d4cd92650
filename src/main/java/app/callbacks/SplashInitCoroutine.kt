/*
 * Runs app initialisation with the splash voice callback and the flag held in holder, and keeps
 * any exception from escaping.
 */
package app.callbacks

import app.analytics.ToastHelper
import app.context.AppContextHolder
import app.log.Logger2
import app.logging.CrashLogger
import app.strings.NetUtils

/**
 * Coroutine for initializing app in SplashActivity
 */
class SplashInitCoroutine(val holder: kotlin.jvm.internal.Ref.BooleanRef) {
    suspend operator fun invoke() {
        try {
            // holder.element is read when invoke() runs, not when this object is built.
            ToastHelper.initApp(AppContextHolder.getAppContext(), SplashInitCallback(), holder.element)
        } catch (exception: Exception) {
            val preMessage = NetUtils.decodeString("", "")
            try {
                // The exception goes to the crash logger. If that report itself throws, both
                // messages are written to the error log instead.
                CrashLogger.getInstance().recordException(exception)
            } catch (e: Exception) {
                Logger2.logError(preMessage + " " + exception.message + ", " + e.message, NetUtils.decodeString("", ""))
            }
        }
    }
}
