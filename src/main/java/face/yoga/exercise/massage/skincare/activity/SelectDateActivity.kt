/*
 * Shows a month-by-month date picker in a ViewPager and returns the chosen time to the caller.
 * initViews reads the starting time from the intent, fills the month keys through
 * currentMonthIndex, wires the navigation buttons and posts layout and fade-in tasks. onResume
 * rebuilds the keys, installs a fresh DatePagerAdapter and jumps to the selected month. Each page
 * works out its calendar grid bounds and hands them to a DateListLoader on a background thread.
 * selectedTime and monthKeys are shared by the adapter, the title and button updaters and
 * finishWithResult, which writes selectedTime back under selectedTimeExtra and then posts a
 * delayed task on the shared handler.
 */
package face.yoga.exercise.massage.skincare.activity

import app.analytics.CosmeticSupplier
import app.analytics.FavoriteRemoveEvent
import app.callbacks.ActionClickListener5
import app.callbacks.ClickHandler3
import app.callbacks.DateFormatFactory
import app.callbacks.DateListLoader
import app.callbacks.DatePageChangeListener
import app.callbacks.LazySupplier
import app.callbacks.MultiClickListener
import app.callbacks.SelectDateClickListener
import app.callbacks.SelectDateLayoutTask
import app.callbacks.SwitchingClickListener
import app.callbacks.UiTaskRunnable2
import app.callbacks.ViewActionListener
import app.callbacks.ViewBundleHelper
import app.core.DateUtils
import app.core.DayUtils as DateUtils2
import app.core.DisplayUtils
import app.locale.LanguageManager
import app.locale.util.CompatUtils
import androidx.viewpager.widget.PagerAdapter as PagerAdapterBase
import app.runner.CameraStartTask
import app.systembars.StatusBarHelper
import app.strings.NetUtils
import app.tasks.ViewActionTask
import analysis.persistence.DiaryEntry
import base.BaseActivity
import face.yoga.exercise.massage.skincare.R

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref

class SelectDateActivity : BaseActivity() {
    /**
     * The time currently picked. It starts equal to initialTime, currentMonthIndex locates its
     * month, and finishWithResult returns it.
     */
    var selectedTime: Long = 0
    var initialTime: Long = 0
    var currentPosition: Int = 0
    /**
     * The three lazy values are built on first access by supplier objects that receive this
     * activity. resultCode is the code passed to setResult on a successful finish.
     */
    val monthFormat: SimpleDateFormat by lazy { DateFormatFactory(this).invoke() as SimpleDateFormat }
    val fullDateFormat: SimpleDateFormat by lazy { CosmeticSupplier(this, 1).invoke() as SimpleDateFormat }
    val resultCode: Int by lazy { LazySupplier(this, 0).invoke() as Int }
    /**
     * Searched by findEntry, which matches on updateTime.
     */
    val entries: ArrayList<DiaryEntry> = ArrayList<DiaryEntry>()

    // Month keys in yyyyMMdd form, one per pager page
    val monthKeys: ArrayList<Long> = ArrayList<Long>()
    /**
     * Main-thread handler shared by finishWithResult and onDestroy; both of them clear all of its
     * pending callbacks.
     */
    val handler = Handler(Looper.getMainLooper())
    var dimBackground: View? = null
    var fadeInView: View? = null
    var backButton: View? = null
    var monthHint: TextView? = null
    var prevButton: View? = null
    var rootLayout: ConstraintLayout? = null
    var nextButton: View? = null
    var titleText: TextView? = null
    var weekdayLabel4: TextView? = null
    var weekdayLabel0: TextView? = null
    var weekdayLabel3: TextView? = null
    var todayButton: View? = null
    var weekdayLabel1: TextView? = null
    var weekdayLabel6: TextView? = null
    var weekdayLabel5: TextView? = null
    var weekdayLabel2: TextView? = null
    var todayText: TextView? = null
    var shadowView: View? = null
    var datePager: ViewPager? = null
    var pagerContainer: View? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_select_date
    }

    override fun initViews() {
        this.dimBackground = this.findViewById<View?>(2131362047)
        this.fadeInView = this.findViewById<View?>(2131362310)
        this.backButton = this.findViewById<View?>(R.id.back_button)
        this.monthHint = this.findViewById<TextView?>(R.id.month_hint)
        this.prevButton = this.findViewById<View?>(R.id.prev_button)
        this.rootLayout = this.findViewById<ConstraintLayout?>(R.id.root_layout)
        this.nextButton = this.findViewById<View?>(R.id.next_button)
        this.titleText = this.findViewById<TextView?>(R.id.title_text)
        this.weekdayLabel4 = this.findViewById<TextView?>(R.id.weekday_label_tue)
        this.weekdayLabel0 = this.findViewById<TextView?>(R.id.weekday_label_sun)
        this.weekdayLabel3 = this.findViewById<TextView?>(R.id.weekday_label_mon)
        this.todayButton = this.findViewById<View?>(R.id.today_button)
        this.weekdayLabel1 = this.findViewById<TextView?>(R.id.weekday_label_thu)
        this.weekdayLabel6 = this.findViewById<TextView?>(R.id.weekday_label_fri)
        this.weekdayLabel5 = this.findViewById<TextView?>(R.id.weekday_label_wed)
        this.weekdayLabel2 = this.findViewById<TextView?>(R.id.weekday_label_sat)
        this.todayText = this.findViewById<TextView?>(R.id.today_text)
        this.shadowView = this.findViewById<View?>(R.id.shadow_view)
        this.datePager = this.findViewById<ViewPager?>(R.id.date_pager)
        this.pagerContainer = this.findViewById<View?>(R.id.pager_container)
        // Falls back to the current time when the caller sent no time under selectedTimeExtra.
        this.initialTime =
            getIntent().getLongExtra(selectedTimeExtra, System.currentTimeMillis())
        this.selectedTime = this.initialTime
        val container = this.pagerContainer
        if (container != null) {
            // Layout direction 0 is left-to-right; forcing it on both the container and the pager
            // keeps page order independent of the locale's direction.
            container.setLayoutDirection(0)
        }

        if (this.datePager != null) {
            this.datePager!!.layoutDirection = 0
        }

        // Reading currentMonthIndex fills monthKeys as a side effect, so the index is already
        // valid for the layout task posted below.
        val monthIndex: Int = this.currentMonthIndex
        if (this.datePager != null) {
            this.datePager!!.addOnPageChangeListener(DatePageChangeListener(this))
        }

        // On large square screens both horizontal margins of the pager container become dp_32.
        if (DisplayUtils.isLargeSquareScreen(this)) {
            val margin = getResources().getDimensionPixelSize(R.dimen.dp_32)
            val params = this.pagerContainer?.getLayoutParams() as ConstraintLayout.LayoutParams?
            if (params != null) {
                params.marginEnd = margin
            }
            if (params != null) {
                params.marginStart = margin
            }
        }

        if (this.weekdayLabel0 != null) {
            // View.post queues the task on the UI thread to run later, carrying the month index
            // computed above.
            this.weekdayLabel0!!.post(SelectDateLayoutTask(this, monthIndex))
        }

        if (this.titleText != null) {
            this.titleText!!.post(FavoriteRemoveEvent(this, 3))
        }

        if (this.nextButton != null) {
            this.nextButton!!.setOnClickListener(ClickHandler3(this, 0))
        }

        if (this.todayButton != null) {
            this.todayButton!!.setOnClickListener(ViewActionListener(this, 1))
        }

        if (this.prevButton != null) {
            this.prevButton!!.setOnClickListener(MultiClickListener(this, 1))
        }

        if (this.shadowView != null) {
            this.shadowView!!.setOnClickListener(SelectDateClickListener())
        }

        if (this.backButton != null) {
            this.backButton!!.setOnClickListener(SwitchingClickListener(this, 0))
        }

        if (this.monthHint != null) {
            this.monthHint!!.setOnClickListener(ActionClickListener5(this, 2))
        }

        // Each label gets the entry whose index matches its field suffix. The array needs at least
        // seven entries, or the indexing throws ArrayIndexOutOfBoundsException.
        val weekdayNames = getResources().getStringArray(R.array.weekdays_short)
        if (this.weekdayLabel0 != null) {
            this.weekdayLabel0!!.setText(weekdayNames[0])
        }

        if (this.weekdayLabel1 != null) {
            this.weekdayLabel1!!.setText(weekdayNames[1])
        }

        if (this.weekdayLabel2 != null) {
            this.weekdayLabel2!!.setText(weekdayNames[2])
        }

        if (this.weekdayLabel3 != null) {
            this.weekdayLabel3!!.setText(weekdayNames[3])
        }

        if (this.weekdayLabel4 != null) {
            this.weekdayLabel4!!.setText(weekdayNames[4])
        }

        if (this.weekdayLabel5 != null) {
            this.weekdayLabel5!!.setText(weekdayNames[5])
        }

        if (this.weekdayLabel6 != null) {
            this.weekdayLabel6!!.setText(weekdayNames[6])
        }

        try {
            // Both overlays start fully transparent, and the posted task takes over from there. If
            // anything in this block throws, they are set straight to their visible values, alpha
            // 1.0 and 0.7.
            if (this.fadeInView != null) {
                this.fadeInView!!.setAlpha(0.0f)
            }

            if (this.dimBackground != null) {
                this.dimBackground!!.setAlpha(0.0f)
            }

            if (this.fadeInView != null) {
                this.fadeInView!!.post(CameraStartTask(this, 2))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (this.fadeInView != null) {
                this.fadeInView!!.setAlpha(1.0f)
            }

            if (this.dimBackground != null) {
                this.dimBackground!!.setAlpha(0.7f)
            }
        }

        if (this.rootLayout != null) {
            // Runs a further task on the root layout one second after setup.
            this.rootLayout!!.postDelayed(UiTaskRunnable2(this, 1), 1000)
        }

        this.updateToday()
    }


    /**
     * Only a successful finish attaches selectedTime under selectedTimeExtra with resultCode; a
     * false call sets no result here. Pending handler work is dropped before the delayed task is
     * queued, so repeated calls leave a single task, which runs 300 ms later.
     */
    fun finishWithResult(success: Boolean) {
        if (success) {
            val result = Intent()
            result.putExtra(selectedTimeExtra, this.selectedTime)
            this.setResult(resultCode, result)
        }

        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(ViewActionTask(this, 1), 300)
    }


    /**
     * Linear scan that returns the first entry whose updateTime equals time exactly. Returns null
     * when nothing matches or the list is empty.
     */
    fun findEntry(time: Long): DiaryEntry? {
        for (item in this.entries) {
            if (item.updateTime == time) {
                return item
            }
        }

        return null
    }

    // Rebuilds the month keys from January 2010 up to now and returns the page of the selected month
    val currentMonthIndex: Int
        get() {
            // The list is cleared first so that keys from earlier reads do not pile up, since both
            // initViews and onResume read this property.
            this.monthKeys.clear()
            val currentCalendar = Calendar.getInstance()
            // Fields 5, 11, 12, 13 and 14 are DAY_OF_MONTH, HOUR_OF_DAY, MINUTE, SECOND and
            // MILLISECOND. Setting them reduces the selected time to midnight on the first of its
            // month before it is keyed.
            currentCalendar.setTimeInMillis(this.selectedTime)
            currentCalendar.set(5, 1)
            var currentMonthIndex = 0
            currentCalendar.set(11, 0)
            currentCalendar.set(12, 0)
            currentCalendar.set(13, 0)
            currentCalendar.set(14, 0)
            val selectedMonthKey = DateUtils.millisToDateKey(currentCalendar.getTimeInMillis())

            val nowKey = DateUtils.calendarToDateKey(Calendar.getInstance())
            // The cursor starts on 1 January 2010 and advances one month per pass, so its day of
            // month stays 1.
            val monthCursorCalendar = DateUtils.fromDateKey(20100101L)
            while (true) {
                // The key is built as year*10000 + (month+1)*100 + day, from YEAR (1), MONTH (2,
                // zero-based) and DAY_OF_MONTH (5); March 2024 gives 20240301. The loop stops at
                // the first month whose key is past today's key.
                val monthKey = (monthCursorCalendar.get(2) + 1L) * 100 +
                        monthCursorCalendar.get(1).toLong() * 10000 + monthCursorCalendar.get(5)
                if (monthKey > nowKey) {
                    break
                }
                this.monthKeys.add(monthKey)
                monthCursorCalendar.add(2, 1)
                // The comparison uses the key just added, so size - 1 is that key's page index.
                if (selectedMonthKey == monthKey) {
                    currentMonthIndex = this.monthKeys.size - 1
                }
            }

            // An index of 0 falls back to the last page, which is the current month. This happens
            // both when no key matched and when the selected month is January 2010.
            if (currentMonthIndex == 0) {
                return this.monthKeys.size - 1
            }

            return currentMonthIndex
        }

    /**
     * The title is the month text from monthFormat. The year number is appended only when the
     * locale's language equals the string from NetUtils.decodeString.
     */
    fun updateDateTitle(date: Date) {
        val suffix: String
        this.monthFormat.format(date)
        val monthText = this.monthFormat.format(date)
        if (LanguageManager.currentLocale.getLanguage() == NetUtils.decodeString("", "")) {
            val calendar = Calendar.getInstance()
            calendar.setTime(date)
            suffix = calendar.get(1).toString()
        } else {
            suffix = ""
        }

        this.titleText?.setText(monthText + suffix)
        val currentInstance = Calendar.getInstance()
        currentInstance.setTimeInMillis(date.getTime())
        // The length of the date's month in milliseconds; a 30-day month gives 30 * 86400 * 1000 =
        // 2,592,000,000. The hint becomes VISIBLE (0) when selectedTime lies further than that
        // before now, and GONE (8) otherwise.
        val maxDay = currentInstance.getActualMaximum(5) * 86400 * 1000L
        if ((System.currentTimeMillis() - this.selectedTime) > maxDay) {
            this.monthHint?.setVisibility(0)
        } else {
            this.monthHint?.setVisibility(8)
        }
    }

    /**
     * Next is disabled exactly when the given date falls in the current year and month (fields 1
     * and 2), which is the month on the last page of monthKeys.
     */
    fun updateNavButtons(time: Date) {
        if (this.nextButton != null) {
            val now = Date()
            val targetCal = DateUtils2.getWeekCalendar()
            targetCal.setTime(time)
            val nowCal = DateUtils2.getWeekCalendar()
            nowCal.setTime(now)
            this.nextButton!!.setEnabled(
                !(targetCal.get(1) == nowCal.get(1) &&
                        targetCal.get(2) == nowCal.get(2))
            )
        }
    }

    /**
     * When the language matches the NetUtils.decodeString key, the day text is monthFormat output
     * followed by the day of month; otherwise it comes from fullDateFormat. The text written to
     * todayText comes from ViewBundleHelper.formatString applied to the Today string.
     */
    fun updateToday() {
        val todayLabel = getString(R.string.Today)
        val todayDate = Date(System.currentTimeMillis())
        val todayDay: String

        if (LanguageManager.currentLocale.getLanguage() == NetUtils.decodeString("", "")) {
            val monthName = this.monthFormat.format(todayDate)
            val cal = Calendar.getInstance()
            cal.setTime(todayDate)
            todayDay = monthName + cal.get(5)
        } else {
            todayDay = this.fullDateFormat.format(todayDate)
        }

        val todayString = ViewBundleHelper.formatString(arrayOfNulls<Any>(0), 1, todayLabel, "", "")
        this.todayText?.setText(todayString)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setup(this)
        CompatUtils.setup(this)
        // Portrait orientation (1) is requested on every API level except 26.
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(1)
        }

        val margin = DisplayUtils.dpToPx(this, 1.0f)
        // Applies only on phones whose language matches the NetUtils.decodeString key: the next
        // and previous buttons get a 1 dp inner margin and the month hint gets 10 sp text. The ?.
        // calls skip any view that is still null.
        if (LanguageManager.currentLocale.getLanguage() == NetUtils.decodeString("", "") &&
            !DisplayUtils.isTablet(this)
        ) {
            val nextParams = this.nextButton?.getLayoutParams() as ViewGroup.MarginLayoutParams?
            if (nextParams != null) {
                nextParams.marginEnd = margin
            }
            this.nextButton?.setLayoutParams(nextParams)
            val prevParams = this.prevButton?.getLayoutParams() as ViewGroup.MarginLayoutParams?
            if (prevParams != null) {
                prevParams.marginStart = margin
            }
            this.prevButton?.setLayoutParams(prevParams)
            this.monthHint?.setTextSize(10.0f)
        }

        // The hint's background resource is chosen by layout direction: one id for RTL and the
        // other for LTR.
        val hintBackground = if (LanguageManager.isRtl(this)) 2131230974 else 2131230973
        this.monthHint?.setBackgroundResource(hintBackground)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any delayed task still queued by finishWithResult, so that it cannot run after
        // destruction.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Key code 4 is KEYCODE_BACK. It ends the screen without a result, and the base onKeyDown
        // is not called for it.
        if (keyCode == 4) {
            finishWithResult(false)
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // The index must be read before the adapter is set, because reading it refills monthKeys,
        // whose size getCount reports.
        val targetIndex = this.currentMonthIndex
        this.updateToday()
        this.updateDateTitle(Date(this.selectedTime))
        this.updateNavButtons(Date(this.selectedTime))
        // A new adapter is set on every resume, so every page is rebuilt and each month's data
        // loads again.
        this.datePager?.setAdapter(DatePagerAdapter())
        this.datePager?.setCurrentItem(targetIndex)
    }

    /**
     * One page per month key. Each page view is also its own key object, since isViewFromObject
     * compares the view with whatever instantiateItem returned.
     */
    inner class DatePagerAdapter : PagerAdapterBase() {
        override fun getCount(): Int {
            return this@SelectDateActivity.monthKeys.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val inflater = LayoutInflater.from(container.getContext())
            // The page is inflated against the pager to get layout params but is not attached to
            // it; the explicit addView to container below attaches it.
            val pageView: View = inflater.inflate(
                R.layout.page_date_view,
                this@SelectDateActivity.datePager,
                false
            )
            val linearLayout = pageView as LinearLayout
            val monthStart = this@SelectDateActivity.monthKeys.get(position)
            val calendar = Calendar.getInstance()
            // The yyyyMMdd key is split back apart, so 20240301 gives day 1, month index 2 and
            // year 2024. The calendar is cleared first so that no time of day remains.
            val day = (monthStart % 100).toInt()
            val month = (monthStart / 100 % 100).toInt() - 1
            val year = (monthStart / 10000 % 10000).toInt()
            calendar.clear()
            calendar.set(year, month, day)
            val selectedTime = calendar.getTimeInMillis()
            val today = Date()
            val time = Date(selectedTime)
            val targetCal = Calendar.getInstance()
            targetCal.setTimeInMillis(selectedTime)
            targetCal.set(5, 1)
            targetCal.set(11, 0)
            targetCal.set(12, 0)
            targetCal.set(13, 0)
            targetCal.set(14, 0)
            val monthStartMillis = targetCal.getTimeInMillis()
            val calendarMonth = targetCal.get(2)
            // DAY_OF_WEEK (7) runs from 1 for Sunday to 7 for Saturday. Subtracting 1 gives the
            // number of leading cells before the 1st in a Sunday-first grid, from 0 to 6.
            var dayOfWeek = targetCal.get(7) - 1
            val monthYear = targetCal.get(1)
            val monthOfYear = targetCal.get(2)
            val monthDays = intArrayOf(31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
            var daysInMonth = monthDays[monthOfYear]
            // February gets an extra day in leap years
            if (monthOfYear == 1) daysInMonth =
                if (monthYear % 4 == 0 && monthYear % 100 != 0 || monthYear % 400 == 0) daysInMonth + 1 else daysInMonth
            if (dayOfWeek < 0) {
                dayOfWeek = 7 - Math.abs(dayOfWeek)
            }
            val weeks = Ref.IntRef()
            // The row count is the ceiling of (days + leading cells) / 7. A 31-day month starting
            // on Saturday gives (31 + 6 + 6) / 7 = 6; a 28-day February starting on Sunday gives
            // (28 + 0 + 6) / 7 = 4. The IntRef hands the loader the count as a shared mutable
            // holder.
            weeks.element = (daysInMonth + dayOfWeek + 6) / 7
            // Stays 0 when the label is missing; otherwise the first weekday label's current width
            // is passed to the loader.
            var weekLabelWidth = 0
            if (this@SelectDateActivity.weekdayLabel4 != null) {
                weekLabelWidth = this@SelectDateActivity.weekdayLabel0!!.getWidth()
            }

            // These are the keys of the grid's first cell (row 0, column 0) and last cell (last
            // row, column 6). For a 31-day month starting on Saturday, they fall 6 days before the
            // 1st and 35 days after it, which is the 5th of the next month.
            val minStartKey =
                DateUtils.millisToDateKey(SelectDateActivity.getOffsetTimeMillis(0, monthStartMillis, 0, dayOfWeek))
            val maxEndKey =
                DateUtils.millisToDateKey(
                    SelectDateActivity.getOffsetTimeMillis(weeks.element - 1, monthStartMillis, 6, dayOfWeek)
                )
            // The data loads on a new background thread, which receives the page layout, the grid
            // bounds, the month start and today. The page is returned before the loader finishes.
            thread(
                block = DateListLoader(
                    this@SelectDateActivity, minStartKey,
                    maxEndKey, linearLayout, weeks, weekLabelWidth, monthStartMillis, dayOfWeek, time, today,
                    calendarMonth
                )
            )
            container.addView(pageView)
            return pageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Removes the page view that instantiateItem returned for this position.
            container.removeView(obj as View)
        }
    }

    companion object {
        /**
         * Intent key used both to read the starting time in initViews and to return selectedTime
         * in finishWithResult.
         */
        @JvmField
        val selectedTimeExtra: String? = NetUtils.decodeString("", "")

        @JvmField
        val otherExtraKey: String? = NetUtils.decodeString("", "")

        // Time of the given cell in a month grid whose first cell lies firstWeekday days before startTime
        @JvmStatic
        fun getOffsetTimeMillis(length: Int, startTime: Long, offset: Int, firstWeekday: Int): Long {
            // The cell index counts row by row from the grid's first cell. Both branches shift
            // startTime by dayIndex - firstWeekday days through Calendar.add, so length 0, offset
            // 0 and firstWeekday 3 land 3 days before startTime.
            val dayIndex = length * 7 + offset
            val targetTime: Long
            if (dayIndex < firstWeekday) {
                val cal = Calendar.getInstance()
                cal.setTimeInMillis(startTime)
                cal.add(5, -(firstWeekday - dayIndex))
                targetTime = cal.getTimeInMillis()
                return targetTime
            }

            val cal = Calendar.getInstance()
            cal.setTimeInMillis(startTime)
            cal.add(5, dayIndex - firstWeekday)
            targetTime = cal.getTimeInMillis()
            return targetTime
        }
    }
}
