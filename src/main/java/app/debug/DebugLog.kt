/*
 * Sends debug and error lines to the Android log, using the tag DebugLog when the tag is null and
 * an empty message when the message is null.
 */
package app.debug

import android.util.Log

/** Debug messages to the system log. */
object DebugLog {
    private const val TAG = "DebugLog"

    @JvmStatic
    fun d(tag: String?, message: String?) {
        Log.d(tag ?: TAG, message ?: "")
    }

    @JvmStatic
    fun error(tag: String?, message: String?, th: Throwable?) {
        Log.e(tag ?: TAG, message ?: "", th)
    }

    @JvmStatic
    fun print(message: String?) {
        d(TAG, message)
    }
}
