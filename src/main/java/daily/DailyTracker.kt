package daily

import app.context.AppContextHolder
import app.core.EventLogger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Daily events: today's date as yyyyMMdd and events sent with it. */
object DailyTracker {
    @JvmStatic
    fun getTodayDateStringByPreferences(): String =
        SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(Date())

    @JvmStatic
    fun logEvent(event: String?, value: String?) {
        EventLogger.logEvent(AppContextHolder.get(), event, value)
    }
}
