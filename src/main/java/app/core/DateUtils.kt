/*
 * Turns a time or calendar into a day key in the default time zone, and a key back into a
 * calendar. Larger keys are always later days.
 */
package app.core

import java.text.DateFormat
import java.util.Calendar
import java.util.Date

/** Day keys written as yyyyMMdd numbers (20190106), and their calendars. */
object DateUtils {
    @JvmStatic
    fun calendarToDateKey(calendar: Calendar): Long {
        // Calendar months start at zero, hence the +1. For 6 January 2019 this gives 2019*10000 +
        // 1*100 + 6 = 20190106.
        return calendar.get(Calendar.YEAR).toLong() * 10000L +
            (calendar.get(Calendar.MONTH) + 1).toLong() * 100L +
            calendar.get(Calendar.DAY_OF_MONTH).toLong()
    }

    @JvmStatic
    fun millisToDateKey(millis: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        return calendarToDateKey(calendar)
    }

    @JvmStatic
    fun dayKey(millis: Long): Long = millisToDateKey(millis)

    /** The start of the day that [key] names. */
    @JvmStatic
    fun fromDateKey(key: Long): Calendar {
        val calendar = Calendar.getInstance()
        calendar.clear()
        // For 20190106, the parts are year 2019, month 20190106/100 % 100 = 1 (minus one for
        // Calendar) and day 6. Because clear() runs first, the time fields are zero, giving
        // midnight.
        calendar.set((key / 10000L).toInt(), (key / 100L % 100L).toInt() - 1, (key % 100L).toInt())
        return calendar
    }

    @JvmStatic
    fun formatMillis(millis: Long): String =
        DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(millis))
}
