/*
 * Shows a horizontally paged strip of calendar weeks, one ViewPager2 page per seven-day row, and
 * tracks which day is selected. setupCalendar builds the rows of yyyyMMdd keys into months,
 * installs MonthAdapter and jumps to the row holding the chosen date. Each page is a seven-column
 * grid filled by DayAdapter. Binding a day records its column in selectedPosition. Swiping to
 * another page reuses that column to select the same slot in the new week through selectDate,
 * which clamps to today, tells the listener and redraws the old and new pages.
 */
package app.calendar

import analysis.persistence.DiaryEntry
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.animation.AnimationCallback
import app.callbacks.ViewBundleHelper
import app.core.DateUtils
import app.core.DisplayUtils
import app.locale.LanguageManager
import app.locale.util.CompatUtils
import app.log2.SettingsPrefs
import app.strings.NetUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class CalendarView(pager: ViewPager2) : BaseViewHolder2(pager) {
    /** The calendar of a screen whose layout has the calendar pager. */
    constructor(fragment: androidx.fragment.app.Fragment) : this(fragment.requireView().findViewById<ViewPager2>(face.yoga.exercise.massage.skincare.R.id.vp_month)!!)

    /**
     * Receives onDateSelected with the clamped date key each time selectDate runs.
     */
    var listener: AnimationCallback? = null
    /**
     * One entry per pager page: a week of seven yyyyMMdd keys in calendar order, rebuilt by
     * setupCalendar; MonthAdapter and onPageSelected index it by page position.
     */
    val months: ArrayList<List<Long>> = ArrayList()
    /**
     * Indexed by a day's column (0 to 6) in DayAdapter, so the array needs at least seven entries.
     */
    val weekNames = context.resources.getStringArray(2130903044)
    val handler: Handler = Handler(Looper.getMainLooper())
    val pager = pager

    // Dates are kept as yyyyMMdd numbers
    var todayKey: Long = run {
        val instance = Calendar.getInstance()
        val d: Long = instance[Calendar.YEAR].toLong()
        // Calendar.MONTH is zero-based, hence the +1; month index 2 and day 5 add 305 to
        // year*10000. setupCalendar refreshes this value.
        d * 10000 + (instance[Calendar.MONTH] + 1).toLong() * 100 + instance[Calendar.DAY_OF_MONTH]
    }

    /**
     * Column (0 to 6) of the selected date in a week bound by DayAdapter; -1 means none, and
     * onPageSelected then selects nothing.
     */
    var selectedPosition: Int = -1

    /**
     * Selected yyyyMMdd key; DayAdapter highlights the cell equal to it.
     */
    var selectedDate: Long? = null

    /**
     * Formatted first day of the last page shown, compared in onPageSelected to tell whether the
     * visible label changed.
     */
    var selectedLabel: String? = null

    /**
     * Page position of the current week; refreshPages redraws the page tagged with it.
     */
    var selectedIndex: Int? = null
    val pageChangeListener: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            if (position >= months.size) {
                return
            }
            val monthLabel = months[position]
            if (monthLabel.isNotEmpty()) {
                // Splits the first key back into parts: 20190106 gives day 6, month (201901 % 100)
                // - 1 = 0 for Calendar's zero-based month, and year 2019.
                val firstDay = monthLabel[0]
                val calendar = Calendar.getInstance()
                val day = (firstDay % 100L).toInt()
                val month = ((firstDay / 100L) % 100L).toInt() - 1
                val year = ((firstDay / 10000L) % 10000L).toInt()
                // clear() resets every field, so after set the millis point to the start of that
                // day rather than keeping the current time.
                calendar.clear()
                calendar.set(year, month, day)
                val dateMillis = calendar.timeInMillis
                val locale = LanguageManager.currentLocale
                // The skeleton comes from NetUtils.decodeString and is turned into a pattern
                // suited to the current locale.
                val pattern = android.text.format.DateFormat.getBestDateTimePattern(
                    locale,
                    NetUtils.decodeString("", "")
                )
                val formatter = SimpleDateFormat(pattern, locale)
                val date = Date()
                date.setTime(dateMillis)
                val formatted = formatter.format(date)
                if ((TextUtils.isEmpty(selectedLabel) || !TextUtils.equals(formatted, selectedLabel))) {
                    val callback = listener
                    if (callback != null) {
                        NetUtils.decodeString("", "")
                    }
                }
                selectedLabel = formatted
                // selectedIndex moves to the new page before selectDate, so refreshPages redraws
                // both the page left (previousIndex) and the page now shown.
                val previousIndex = selectedIndex
                selectedIndex = position
                val selected = selectedPosition
                // Keeps the same column: if the third cell was selected, the third day of the new
                // week becomes selected, clamped to today.
                if (selected >= 0) {
                    selectDate(monthLabel[selected], previousIndex)
                }
            }
        }
    }

    override fun setUp() {
    }

    override fun findViews() {
    }

    /**
     * Rebuilds all pages from the fixed start key 20190106 up to the week containing today, then
     * shows the week holding selectedMillis. With isCurrentMonth true that date is selected at
     * once and the listener notified; otherwise today's key becomes selectedDate and
     * selectedPosition resets to -1 until a cell with that date is bound.
     */
    fun setupCalendar(selectedMillis: Long, isCurrentMonth: Boolean) {
        months.clear()
        val selectedDateKey = DateUtils.millisToDateKey(selectedMillis)
        val startCalendar = DateUtils.fromDateKey(20190106)
        val weeks = ArrayList<List<Long>>()
        var week = ArrayList<Long>()
        val currentCal = Calendar.getInstance()
        val currentDateKey = DateUtils.calendarToDateKey(currentCal)
        todayKey = currentDateKey
        if (isCurrentMonth) {
            selectedDate = selectedDateKey
            // Runs before months is rebuilt; refreshPages(null) here redraws whatever adapter the
            // pager still holds.
            selectDate(selectedDateKey, null)
        } else {
            selectedDate = currentDateKey
            selectedPosition = -1
        }
        var weekRow = 0
        while (true) {
            val year = startCalendar.get(Calendar.YEAR)
            val month = startCalendar.get(Calendar.MONTH) + 1
            val day = startCalendar.get(Calendar.DAY_OF_MONTH)
            // Same yyyyMMdd encoding as todayKey.
            val dateKey = year.toLong() * 10000L + month.toLong() * 100L + day.toLong()
            week.add(dateKey)
            // weeks.size is the index this row will get once it fills, so weekRow ends as the page
            // of the selected date.
            if (selectedDateKey == dateKey) {
                weekRow = weeks.size
            }
            // The end test runs only when a row is complete, so the last row always has seven keys
            // and can run past today into future days, which DayAdapter shows as not clickable.
            if (week.size >= 7) {
                weeks.add(week)
                if (dateKey >= currentDateKey) {
                    break
                }
                week = ArrayList()
            }
            startCalendar.add(Calendar.DAY_OF_YEAR, 1)
        }
        selectedIndex = if (weekRow >= weeks.size) {
            weeks.size - 1
        } else weekRow
        months.addAll(weeks)
        val adapter = MonthAdapter()
        pager.setAdapter(adapter)
        pager.setOffscreenPageLimit(1)
        // Unregistering first keeps repeated setupCalendar calls from stacking duplicate
        // callbacks.
        pager.unregisterOnPageChangeCallback(pageChangeListener)
        pager.registerOnPageChangeCallback(pageChangeListener)
        val index = selectedIndex
        var targetPage = months.size - 1
        // Falls back to the last page, the week with today, when no valid index is set.
        if (index != null && index < months.size) {
            targetPage = selectedIndex!!
        }
        // false jumps straight to the page without a scroll animation.
        pager.setCurrentItem(targetPage, false)
    }

    /**
     * Redraws day grids without rebuilding pages: a null index redraws the whole pager, otherwise
     * only the page whose tag equals index; the page at selectedIndex is then redrawn as well.
     * Pages are found by the position tag MonthAdapter sets, so a page not currently attached is
     * skipped.
     */
    fun refreshPages(index: Int?) {
        if (index == null) {
            val adapter = pager.adapter
            if (adapter != null) {
                adapter.notifyDataSetChanged()
            }
        }
        if (index != null) {
            val child = pager.findViewWithTag<View>(index)
            if (child is RecyclerView) {
                val rv = child as RecyclerView
                val rvAdapter = rv.adapter
                if (rvAdapter != null) {
                    rvAdapter.notifyDataSetChanged()
                }
            }
        }
        val selected = selectedIndex
        if (selected != null) {
            val child = pager.findViewWithTag<View>(selected)
            if (child is RecyclerView) {
                val rv = child as RecyclerView
                val rvAdapter = rv.adapter
                if (rvAdapter != null) {
                    rvAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * A key greater than todayKey selects todayKey instead, so the listener never receives a
     * future date.
     */
    fun selectDate(dateKey: Long, previousIndex: Int?) {
        val today = todayKey
        val selected = if (dateKey > today) today else dateKey
        selectedDate = selected
        val callback = listener
        if (callback != null) {
            callback.onDateSelected(selected)
        }
        // Redraws the previousIndex page and the selectedIndex page so both the old and the new
        // highlight update.
        refreshPages(previousIndex)
    }

    inner class MonthAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return months.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(context)
            // Inflated with pager as the parent for layout params but not attached; MonthHolder
            // expects the root to be a RecyclerView.
            val view = inflater.inflate(2131558886, pager, false)
            return MonthHolder(view!!)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            var holder = holder as MonthHolder
            // Tagged with its position so refreshPages can find it with findViewWithTag.
            holder.itemView.tag = position
            val month = months[position]
            val dayList = holder.dayList
            if (dayList != null) {
                // A new seven-column grid and DayAdapter are set on every bind, because the holder
                // may be recycled from another week.
                dayList.layoutManager = GridLayoutManager(context, 7)
            }
            if (dayList != null) {
                dayList.adapter = DayAdapter(month)
            }
            val dayAdapter = dayList?.adapter
            // Hands this view and the new DayAdapter to LoadItemsTask, run through
            // CompatUtils.runInBackground.
            CompatUtils.runInBackground(LoadItemsTask(this@CalendarView, dayAdapter as DayAdapter), 31)
        }
    }

    /**
     * Holds the page root as dayList only when it is itself a RecyclerView; otherwise dayList
     * stays null.
     */
    class MonthHolder(view: View) : RecyclerView.ViewHolder(view) {
        var dayList: RecyclerView? = null

        init {
            val itemView = this.itemView
            if (itemView is RecyclerView) {
                dayList = itemView as RecyclerView
            }
        }
    }

    /**
     * Binds one week: position is the column 0 to 6 and days[position] is that day's key.
     */
    inner class DayAdapter(val days: List<Long>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Entries whose updateTime equals a day key get a marker; while this is null, every marker
         * is hidden.
         */
        var markers: List<DiaryEntry>? = null
        override fun getItemCount(): Int {
            return days.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = ViewBundleHelper.inflateView(parent, "parent", 2131558981, parent, false)
            return DayHolder(view!!)
        }


        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            var holder = holder as DayHolder
            val day = days[position]
            // Text size depends on DisplayUtils.isDevice720x1208 and, when that is true, on
            // whether the current language equals a decoded string.
            val isTablet = DisplayUtils.isDevice720x1208(context)
            var dayTextSize = context.resources.getDimension(2131167257)
            if (isTablet) {
                if (LanguageManager.currentLocale.getLanguage().equals(NetUtils.decodeString("", ""))) {
                    dayTextSize = context.resources.getDimension(2131167239)
                } else {
                    dayTextSize = context.resources.getDimension(2131167245)
                }
            }
            var dayTextColorInt = Color.parseColor(NetUtils.decodeString("", ""))
            val bindDay = days[holder.adapterPosition]
            val selected = selectedDate
            // Records the selected date's column for onPageSelected; it is not cleared when this
            // week lacks the date, so it keeps the last column found.
            if (selected != null && bindDay == selected) {
                selectedPosition = holder.adapterPosition
            }
            // Days after today get another text color and no click listener; setting null matters
            // because a recycled holder may still carry an older listener.
            if (todayKey < day) {
                dayTextColorInt = Color.parseColor(NetUtils.decodeString("", ""))
                holder.itemView.setOnClickListener(null as android.view.View.OnClickListener?)
            } else {
                holder.itemView.setOnClickListener(SelectClickListener(this@CalendarView, day, this@DayAdapter))
            }
            val currentSelected = selectedDate
            val weekLabelView = holder.dayLabel
            val backgroundView = holder.backgroundView
            // Selected styling wins over today's, so a selected today uses the selected
            // background.
            if (currentSelected != null && currentSelected == day) {
                backgroundView?.setVisibility(View.VISIBLE)
                backgroundView?.setBackgroundResource(2131230969)
                weekLabelView?.setTextColor(context.resources.getColor(2131099891))
            } else if (todayKey == day) {
                backgroundView?.setBackgroundResource(2131230970)
                backgroundView?.setVisibility(View.VISIBLE)
                weekLabelView?.setTextColor(context.resources.getColor(2131099891))
            } else {
                backgroundView?.setVisibility(View.GONE)
                weekLabelView?.setTextColor(context.resources.getColor(2131099911))
            }
            val numberLabelView = holder.dayNumber
            numberLabelView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, dayTextSize)
            val dayNumber = (day % 100L).toInt()
            numberLabelView?.setText(dayNumber.toString())
            weekLabelView?.setText(weekNames[position])
            numberLabelView?.setTextColor(dayTextColorInt)
            val bound = markers
            val markerView = holder.markerView
            // The first entry for this day decides the marker and returns early, skipping the GONE
            // at the end; days with no entry, or a null list, hide it.
            if (bound != null) {
                val markerIterator = bound.iterator()
                while (markerIterator.hasNext()) {
                    val marker = markerIterator.next() as DiaryEntry
                    if (marker.updateTime == day) {
                        markerView?.setVisibility(View.VISIBLE)
                        val currentSelected = selectedDate
                        if (currentSelected == null || currentSelected != day) {
                            // For unselected days a boolean preference, default true, decides
                            // whether the marker shows; the selected day always shows its own
                            // marker background.
                            if (SettingsPrefs.getBooleanPref(context, NetUtils.decodeString("", ""), true)) {
                                markerView?.setBackgroundResource(2131232109)
                            } else {
                                markerView?.setVisibility(View.GONE)
                            }
                        } else {
                            markerView?.setBackgroundResource(2131232110)
                        }
                        return
                    }
                }
            }
            markerView?.setVisibility(View.GONE)
        }
    }

    class DayHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each view is null if the day layout lacks that id, which is why binding uses safe calls
         * throughout.
         */
        val backgroundView: View? = view.findViewById(2131365209)
        val markerView: View? = view.findViewById(2131365153)
        val dayNumber: TextView? = view.findViewById(2131364576)
        val dayLabel: TextView? = view.findViewById(2131364575)
    }
}
