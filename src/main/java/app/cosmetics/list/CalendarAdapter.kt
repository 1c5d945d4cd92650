/*
 * Builds a calendar list that starts on the Sunday of the week containing startDate and binds each
 * date to a cell of a RecyclerView. The init block widens the range to whole weeks. It then keeps
 * the CollectionUtils.take(dates, 21) slice followed by the final seven dates. onBindViewHolder
 * uses leadingDays, lastWeekday and overflowDays from init to find the start and end cells and to
 * grey out cells outside that range. Inside the range it highlights every fourth day, leaving the
 * styling to DayViewHolder.setHighlighted.
 */
package app.cosmetics.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ViewBundleHelper
import app.strings.NetUtils
import collections.CollectionUtils
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CalendarAdapter(startDate: Calendar) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Dates actually shown; an adapter position is an index into this list.
     */
    val days: ArrayList<Date>
    /**
     * Count of full-range dates left out of days; adding it to a final-row position gives that
     * date's index in the full range, e.g. 42 dates give 14.
     */
    val overflowDays: Int
    /**
     * DAY_OF_WEEK minus one, so 0 for Sunday up to 6 for Saturday; it is both the number of cells
     * before startDate and startDate's position.
     */
    val leadingDays: Int
    /**
     * DAY_OF_WEEK of startDate plus 38 days, the end of the range.
     */
    val lastWeekday: Int

    init {
        val dates = ArrayList<Date>()
        // Cloned so that the add calls below do not move the caller's Calendar.
        val calendar = startDate.clone() as Calendar
        val weekday = calendar.get(Calendar.DAY_OF_WEEK)
        leadingDays = weekday - 1
        // Start the grid on the first day of the week that contains startDate
        calendar.add(Calendar.DAY_OF_MONTH, -leadingDays)
        // Adds 39 + leadingDays dates from the week's Sunday, ending on startDate plus 38 days;
        // the last iteration does not advance, so the calendar still holds that end date for
        // lastWeekday.
        for (i in 0 until 28 + 11 + leadingDays) {
            dates.add(calendar.time)
            if (i < 11 + 27 + leadingDays) calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        lastWeekday = calendar.get(Calendar.DAY_OF_WEEK)
        // Fill up the last week until Saturday
        if (lastWeekday != Calendar.SATURDAY) {
            // Iteration 0 only steps past the end date, and later ones add each remaining day
            // through Saturday. Example: a Sunday start ends on a Wednesday (4), so 7 minus 4
            // gives three extra dates, 42 in total.
            for (i in 0..(Calendar.SATURDAY - lastWeekday)) {
                if (i > 0) dates.add(calendar.time)
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }
        }
        overflowDays = dates.size - 28
        val initialPosition = CollectionUtils.take(dates, 21)
        val end = dates.size
        // dates holds at least 39 entries, so the else branch runs and copies the last seven dates
        // in order.
        val last = if (7 >= end) CollectionUtils.toList(dates) else {
            val list = ArrayList<Date>(7)
            for (index in end - 7 until end) list.add(dates[index])
            list
        }
        days = CollectionUtils.concat(initialPosition, last) as ArrayList<Date>
    }

    override fun getItemCount(): Int = days.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as DayViewHolder
        // Both branches set every visibility and text because recycled holders would otherwise
        // keep the previous cell's state.
        val date = days[position]
        val format = SimpleDateFormat(NetUtils.decodeString("", ""), Locale.getDefault())
        val adapter = this
        val leadingDays = adapter.leadingDays
        val days = adapter.days
        val selectedMarker = holder.selectedMarker
        val dateLabel = holder.dateLabel
        val dayNumber = holder.dayNumber
        val weekLabel = holder.weekLabel
        // Labelled cells are the start date at leadingDays and the end date at days.size - 8 +
        // lastWeekday. Example: with 28 items and a Sunday start, lastWeekday is 4, so the end
        // cell is position 24.
        if (!(position == leadingDays || position == days.size - 8 + adapter.lastWeekday)) {
            weekLabel.setVisibility(View.GONE)
            dateLabel.setVisibility(View.GONE)
            selectedMarker.setVisibility(View.GONE)
            dayNumber.setVisibility(View.VISIBLE)
            dayNumber.setText(format.format(date))
        } else {
            weekLabel.setVisibility(View.VISIBLE)
            dateLabel.setVisibility(View.VISIBLE)
            selectedMarker.setVisibility(View.VISIBLE)
            dayNumber.setVisibility(View.GONE)
            dateLabel.setText(format.format(date))
            // The start cell and the end cell each get their own string resource.
            weekLabel.setText(if (position == adapter.leadingDays) 2132018532 else 2132018554)
        }
        // Cells before the start or after the end get exactly the state that setHighlighted(true)
        // applies.
        if (!(position >= adapter.leadingDays && position <= days.size - 8 + adapter.lastWeekday)) {
            val highlightBackground = holder.checkIcon
            val dayLabel = holder.checkedBackground
            val highlightView = holder.indicator
            val oderLabel = holder.dayNumber
            highlightBackground.setVisibility(View.INVISIBLE)
            dayLabel.setVisibility(View.VISIBLE)
            highlightView.setVisibility(View.GONE)
            oderLabel.setTextColor(ContextCompat.getColor(holder.itemView.context, 2131099831))
        } else {
            // Positions in the final week map back to their index in the full date range
            val dayIndex = if (position > days.size - 8) (position + adapter.overflowDays) - adapter.leadingDays + 1 else (position - adapter.leadingDays) + 1
            // dayIndex counts from 1 at startDate. Example: Sunday start, 42 dates, overflowDays
            // 14: position 24 gives 24 + 14 - 0 + 1 = 39, the end date; position 3 gives 4 and is
            // highlighted.
            holder.setHighlighted(dayIndex % 4 == 0)
        }
    }

    /**
     * Inflates the item layout resource through ViewBundleHelper and wraps it in a DayViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = DayViewHolder(ViewBundleHelper.inflateView(parent, "parent", 2131558914, parent, false))

    /**
     * Looks up the cell's child views once, so binding reuses them.
     */
    inner class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dayNumber: TextView = itemView.findViewById(2131362439)
        val weekLabel: TextView = itemView.findViewById(2131362479)
        val dateLabel: TextView = itemView.findViewById(2131362440)
        val selectedMarker: View = itemView.findViewById(2131365198)
        val indicator: View = itemView.findViewById(2131365197)
        val checkIcon: ImageView = itemView.findViewById(2131364205)
        val checkedBackground: View = itemView.findViewById(2131365199)

        // Each call sets all three views and the text color. true hides checkIcon, shows
        // checkedBackground and removes indicator; false reverses these and uses the other color.
        fun setHighlighted(highlighted: Boolean) {
            val indicator = indicator
            val checkedBackground = checkedBackground
            val checkIcon = checkIcon
            if (highlighted) {
                checkIcon.setVisibility(View.INVISIBLE)
                checkedBackground.setVisibility(View.VISIBLE)
                indicator.setVisibility(View.GONE)
                dayNumber.setTextColor(ContextCompat.getColor(itemView.context, 2131099831))
            } else {
                checkIcon.setVisibility(View.VISIBLE)
                checkedBackground.setVisibility(View.GONE)
                indicator.setVisibility(View.VISIBLE)
                dayNumber.setTextColor(ContextCompat.getColor(itemView.context, 2131099906))
            }
        }
    }
}
