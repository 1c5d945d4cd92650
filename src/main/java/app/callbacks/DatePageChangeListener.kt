/*
 * Turns the pager page the user lands on into the selected date on SelectDateActivity. The page
 * position picks a month key from monthKeys, the key is unpacked into year, month and day, and the
 * resulting milliseconds are stored in selectedTime. The title and navigation buttons are then
 * refreshed from that time. The week-start calendars for the initial and selected dates are
 * computed from DayUtils helpers.
 */
package app.callbacks

import androidx.viewpager.widget.ViewPager
import app.core.DayUtils as DateUtils2
import face.yoga.exercise.massage.skincare.activity.SelectDateActivity
import java.util.Calendar
import java.util.Date

class DatePageChangeListener(private val activity: SelectDateActivity) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // The position is stored first, so the activity's currentPosition matches the page even
        // before the date is rebuilt.
        activity.currentPosition = position
        val monthStart = activity.monthKeys[position]
        val packedDate = monthStart.toLong()
        val calendarInstance = Calendar.getInstance()

        // The date is packed as yyyyMMdd.
        val day = (100L.let { packedDate % it }).toInt()
        // For a key of the form yyyyMMdd, dividing by 100 drops the day and % 100 keeps the month.
        // One is subtracted because Calendar months start at zero.
        val zeroBasedMonth = (100L.let { (packedDate / it) % it }).toInt() - 1
        val year = (10000L.let { (packedDate / it) % it }).toInt()

        // Clearing first zeroes the hour, minute, second and millisecond fields, so selectedTime
        // is midnight of that day in the default time zone.
        calendarInstance.clear()
        calendarInstance.apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, zeroBasedMonth)
            set(Calendar.DATE, day)
        }

        activity.selectedTime = calendarInstance.getTimeInMillis()
        val selectionDate = Date(activity.selectedTime)
        activity.updateDateTitle(selectionDate)
        Date(activity.selectedTime)
        activity.updateNavButtons(Date(activity.selectedTime))
        val initialDate = Date(activity.initialTime)
        val selectedDate = Date(activity.selectedTime)
        val initialCalendar = DateUtils2.getWeekCalendar()
        initialCalendar.setTime(DateUtils2.getStartOfWeek(initialDate))
        val selectedCalendar = DateUtils2.getWeekCalendar()
        selectedCalendar.setTime(DateUtils2.getStartOfWeek(selectedDate))
        if (initialCalendar.get(Calendar.YEAR) == selectedCalendar.get(Calendar.YEAR)) {
            initialCalendar.get(Calendar.WEEK_OF_YEAR)
            selectedCalendar.get(Calendar.WEEK_OF_YEAR)
        }
    }
}
