package app.unlock

import android.util.Log

/** The debug log of the daily course unlock. */
object UnlockLog {

    private const val TAG = "UnlockLog"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    /** Logs [data] and what was done to it. */
    @JvmStatic
    fun logData(data: Any?, message: String) {
        Log.d(TAG, data.toString() + message)
    }

    @JvmStatic
    fun log(data: Any?, message: String) = logData(data, message)
}
