package app.io

import java.util.Calendar

object CalendarUtils {

    /** The start of the day written as yyyyMMdd (20260128), in the device's time zone. */
    @JvmStatic
    fun fromDayFormat(dayFormat: Long): Calendar {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(
            (dayFormat / 10000L).toInt(),
            (dayFormat / 100L % 100L).toInt() - 1,
            (dayFormat % 100L).toInt()
        )
        return calendar
    }
}
