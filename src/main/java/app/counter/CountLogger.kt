package app.counter

import app.log.Logger2
import app.log2.DayStamp

/** Writes the steps of the daily counts to the app's log. */
object CountLogger {
    @JvmStatic
    fun log(stamp: DayStamp, message: String) {
        Logger2.log(stamp.dayKey.toString() + message, "count")
    }
}
