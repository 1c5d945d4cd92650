/*
 * Fills the date picker's calendar grid with week rows, as a Runnable, so the drawing happens
 * whenever the caller runs it. run() first copies the given diary entries into the activity's
 * entry list, because every per-day lookup later goes through activity.findEntry. It then rebuilds
 * the container from scratch. Each row gets seven DotBadgeView cells whose flags come from
 * comparing the day with minDate, maxDate and currentMonth. Each row also gets a highlight chosen
 * by how many of its seven days have entries, and a click listener unless all its days lie past
 * maxDate.
 */
package app.callbacks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import analysis.persistence.DiaryEntry
import app.carousel.animation.DotBadgeView
import app.core.DayUtils as DateUtils2
import app.model2.SettingsFlags
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.SelectDateActivity
import java.util.Calendar
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 * rowCount is read through its Ref inside run(), so the number of rows is whatever the holder
 * contains when the runnable executes, not when it is built. weekStartMillis is the anchor day
 * placed in column firstWeekday of the first row. rowHeight sets the row height and, less one
 * pixel, the size of each cell.
 */
class CalendarWeekRenderer(
    private val activity: SelectDateActivity,
    private val container: LinearLayout,
    private val dayItems: List<DiaryEntry>?,
    private val rowCount: Ref.IntRef,
    private val rowHeight: Int,
    private val weekStartMillis: Long,
    private val firstWeekday: Int,
    private val minDate: Date,
    private val maxDate: Date,
    private val currentMonth: Int
) : Runnable {
    override fun run() {
        val companion: SelectDateActivity.Companion = SelectDateActivity.Companion
        // Nothing is touched once the activity is going away, so a late run neither rebuilds views
        // nor replaces its entries.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            // Entries are replaced rather than merged. A null list leaves the activity with no
            // entries, so every cell and row is then drawn as having none.
            activity.entries.clear()
            if (dayItems != null) {
                activity.entries.addAll(dayItems)
            }
            // Old rows are dropped first so repeated runs do not stack a second grid below the
            // first.
            container.removeAllViews()
            for (rowIndex in 0..<rowCount.element) {
                val row: View? = LayoutInflater.from(activity).inflate(R.layout.item_select_date_row, container, false)
                // -1 is MATCH_PARENT, so the row spans the container width at a fixed rowHeight.
                row!!.layoutParams = ViewGroup.LayoutParams(-1, rowHeight)
                val highlightBg: View? = row.findViewById(R.id.rowHighlight)
                val calendarRow: LinearLayout = row.findViewById(R.id.selectCalendarRow)!!
                val completedIcon: AppCompatImageView? = row.findViewById(R.id.ivCompletedIcon)
                var startTimeMillis: Long = 0
                // Set when every day of the row lies after the max date
                var allDaysAfterNow: Boolean = true
                // Despite its name, this stays true only until a day with no entry is seen before
                // any day that has one. If it is still true at the end of the loop, all seven days
                // had entries.
                var allFutureOrToday: Boolean = true
                val blockStart: Long = weekStartMillis
                val firstDayCol: Int = firstWeekday
                for (colIndex in 0..6) {
                    val currentOffset: Int = rowIndex * 7 + colIndex
                    val timeMillis: Long
                    // Both branches add (currentOffset - firstDayCol) days to blockStart in
                    // DAY_OF_MONTH (field 5), so month ends roll over correctly. For example,
                    // firstDayCol 3 puts row 0 column 0 three days before the anchor and row 1
                    // column 0 four days after it.
                    if (currentOffset < firstDayCol) {
                        val offsetCalendar: Calendar = Calendar.getInstance()
                        offsetCalendar.setTimeInMillis(blockStart)
                        offsetCalendar.add(5, -(firstDayCol - currentOffset))
                        timeMillis = offsetCalendar.getTimeInMillis()
                    } else {
                        val offsetCalendar: Calendar = Calendar.getInstance()
                        offsetCalendar.setTimeInMillis(blockStart)
                        offsetCalendar.add(5, currentOffset - firstDayCol)
                        timeMillis = offsetCalendar.getTimeInMillis()
                    }
                    // Keeps the row's first-column time, which is what the row's click listener
                    // later receives.
                    if (startTimeMillis == 0L) {
                        startTimeMillis = timeMillis
                    }
                    val daySettings: SettingsFlags = SettingsFlags()
                    daySettings.mode = 0
                    daySettings.autoPlay = false
                    val offsetCalendar1: Calendar = Calendar.getInstance()
                    offsetCalendar1.setTimeInMillis(timeMillis)
                    // Fields 11 to 14 are hour, minute, second and millisecond; only the date
                    // fields read below (5 day, 2 zero-based month, 1 year) are used. The Date
                    // comparisons further down still use the unzeroed timeMillis.
                    offsetCalendar1.set(11, 0)
                    offsetCalendar1.set(12, 0)
                    offsetCalendar1.set(13, 0)
                    offsetCalendar1.set(14, 0)
                    daySettings.mode = offsetCalendar1.get(5)
                    val monthValue: Int = offsetCalendar1.get(2)
                    val yearValue: Int = offsetCalendar1.get(1)
                    val timeToCheckDate1: Date = Date(timeMillis)
                    daySettings.showTips = DateUtils2.isSameDayWeekCalendar(minDate, timeToCheckDate1)
                    val timeToCheckDate2: Date = Date(timeMillis)
                    daySettings.showHints = DateUtils2.isSameDayWeekCalendar(timeToCheckDate2, maxDate)
                    // Marks days spilling in from a neighbouring month. Only the month is
                    // compared, so the same month of another year counts as current.
                    daySettings.enableSound = currentMonth != monthValue
                    val dayCell: DotBadgeView = DotBadgeView(activity, rowHeight - 1, rowHeight - 1)
                    dayCell.setData(daySettings)
                    // A day counts as past the limit only when it is strictly later than maxDate
                    // and not on the same calendar day. So maxDate's own day stays open even when
                    // its time of day is later than maxDate's.
                    var isAfterNow: Boolean = (timeMillis > maxDate.getTime())
                    if (daySettings.showHints) {
                        isAfterNow = false
                    }
                    daySettings.showTips = false
                    daySettings.enableVibration = isAfterNow
                    val calendarInstance: Calendar = Calendar.getInstance()
                    calendarInstance.setTimeInMillis(timeMillis)
                    // Encodes the day as year*10000 + (zero-based month + 1)*100 + day of month,
                    // the same key format the row summary below passes to findEntry. For example,
                    // month index 0 and day 9 add 109 to year*10000.
                    val dateInt: Long = (yearValue * 10000L) + ((monthValue + 1) * 100L) + calendarInstance.get(5).toLong()
                    val hasData: Boolean = activity.findEntry(dateInt) != null
                    // One day that is not past the limit is enough to make the row clickable.
                    if (!isAfterNow) {
                        allDaysAfterNow = false
                    }
                    daySettings.autoPlay = hasData
                    calendarRow.addView(dayCell)
                }
                // A second pass builds the row's seven date keys, starting from
                // getOffsetTimeMillis and stepping one DAY_OF_MONTH at a time.
                val selectedWeekDayStartTime: Long = SelectDateActivity.getOffsetTimeMillis(rowIndex, blockStart, 0, firstDayCol)
                val weekDayCalendar: Calendar = Calendar.getInstance()
                weekDayCalendar.setTimeInMillis(selectedWeekDayStartTime)
                val rowDateIds: ArrayList<Long> = ArrayList<Long>()
                for (dayInWeek in 0..6) {
                    val tempDayTime: Long = weekDayCalendar.getTimeInMillis()
                    val timeCalendar: Calendar = Calendar.getInstance()
                    timeCalendar.setTimeInMillis(tempDayTime)
                    val dateIdInt: Long = (timeCalendar.get(1) * 10000L) + ((timeCalendar.get(2) + 1) * 100L) + timeCalendar.get(5).toLong()
                    rowDateIds.add(dateIdInt)
                    weekDayCalendar.add(5, 1)
                }
                var iconType: Int = 0
                var hasMatchingDate: Boolean = false
                val dayIdList: Iterator<Number> = rowDateIds.iterator()
                // Classifies the row: iconType 0 when no key has an entry, 2 when all seven do,
                // and 1 when some but not all do. It breaks early on the first missing day that
                // follows a found one. For example, found, found, missing gives 1 at the third
                // key; missing followed by six found ends with allFutureOrToday false and
                // hasMatchingDate true, which also gives 1.
                while (true) {
                    if (!dayIdList.hasNext()) {
                        iconType = if (allFutureOrToday) 2 else (if (hasMatchingDate) 1 else 0)
                        break
                    }
                    if (activity.findEntry(dayIdList.next().toLong()) != null) {
                        hasMatchingDate = true
                    } else {
                        if (hasMatchingDate) {
                            iconType = 1
                            break
                        }
                        allFutureOrToday = false
                    }
                }
                // 0 clears the highlight and hides the icon. 1 uses bg_selected_week_row3 and
                // hides the icon. 2 uses bg_selected_week_row2 and shows the icon. Either view is
                // skipped when the layout lacks it.
                when (iconType) {
                    0 -> {
                        if (highlightBg != null) {
                            highlightBg.background = null
                        }
                        if (completedIcon != null) {
                            completedIcon.setVisibility(View.GONE)
                        }
                    }

                    1 -> {
                        if (highlightBg != null) {
                            highlightBg.setBackgroundResource(R.drawable.bg_selected_week_row3)
                        }
                        if (completedIcon != null) {
                            completedIcon.setVisibility(View.GONE)
                        }
                    }

                    2 -> {
                        if (highlightBg != null) {
                            highlightBg.setBackgroundResource(R.drawable.bg_selected_week_row2)
                        }
                        if (completedIcon != null) {
                            completedIcon.setVisibility(View.VISIBLE)
                        }
                    }
                }
                // Rows lying wholly past maxDate get no listener. Other rows pass the first
                // column's time wrapped in a fresh LongRef.
                if (!allDaysAfterNow) {
                    row.setOnClickListener(SelectDateClickListener2(activity, Ref.LongRef().also { it.element = startTimeMillis }))
                }
                container.addView(row)
            }
        }
    }
}
