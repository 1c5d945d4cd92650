package crashlytics

import android.util.Log

/** Writes the crash reporter's own messages to the system log under one tag. */
object CrashLogger {
    const val TAG = "FirebaseCrashlytics"

    fun info(msg: String) {
        if (Log.isLoggable(TAG, Log.INFO)) {
            Log.i(TAG, msg)
        }
    }

    fun error(msg: String, throwable: Throwable?) {
        Log.e(TAG, msg, throwable)
    }
}
