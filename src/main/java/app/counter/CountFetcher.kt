package app.counter

import android.content.Context
import app.context.AppContextHolder
import app.log2.DayStamp

/** Counts the face analyses done on each day, on the device, and hands the count to a callback. */
object CountFetcher {

    interface Callback {
        fun onMessage(message: String)

        fun onCount(count: Long)
    }

    private const val PREFS = "face_analysis_count"

    /** Adds one analysis to today's count and reports the new count. */
    @JvmStatic
    fun fetch(callback: Callback) {
        try {
            val prefs = AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            val key = DayStamp(14).dayKey.toString()
            val count = prefs.getLong(key, 0L) + 1
            prefs.edit().clear().putLong(key, count).apply()
            callback.onCount(count)
        } catch (e: Exception) {
            callback.onMessage(e.toString())
        }
    }
}
