/*
 * Runs a reminder setup screen: a time picker and seven day rows that can be switched on or off,
 * all backed by one ReminderItem. onCreate first reads mode from the saved state or the intent,
 * and only then calls the base onCreate. initViews seeds the item with 20:00, five of seven days
 * on and the switch on, then binds the views and shows the item in the pickers and rows. Tapping a
 * day row goes through toggleRepeat, which flips one repeat flag and repaints that row. The header
 * and subtitle come from getTitle, which picks its text by mode.
 */
package face.yoga.exercise.massage.skincare.activity.guide

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import app.ui3.ActionActivityListener
import app.analytics.util.logDefaultValue as logPreference
import app.core.ActivityStack
import app.core.DisplayUtils
import app.locale.LanguageManager
import app.strings.NetUtils
import app.ui.exercise.InsetsMarginListener
import app.callbacks.ActionDispatchClickListener
import base.BaseActivity
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.reminder.ReminderItem
import face.yoga.exercise.massage.skincare.views.NumberPickerViewOnly5

import android.content.pm.PackageManager
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.Locale

/**
 * Activity for setting up reminders.
 */
class GuideReminderActivity : BaseActivity() {
    
    /**
     * Picks the text getTitle returns. The default 3, used when neither saved state nor intent
     * supplies a value, falls to getTitle's else branch. onSaveInstanceState keeps it across
     * recreation.
     */
    private var mode: Int = 3

    // Views
    private lateinit var rootView: View
    lateinit var headerView: TextView
    lateinit var subtitleView: TextView
    private lateinit var backButton: TextView
    private lateinit var nextButton: TextView
    private lateinit var contentLayout: LinearLayout

    lateinit var pickerContainer: ConstraintLayout
    lateinit var amPmPicker: NumberPickerViewOnly5
    private lateinit var amPmSeparatorTop: View
    private lateinit var amPmSeparatorBottom: View
    lateinit var hourPicker: NumberPickerViewOnly5
    lateinit var minutePicker: NumberPickerViewOnly5

    /**
     * Copies the system 12/24-hour setting read in initViews. It decides whether the AM/PM column
     * is shown and whether the hour picker spans 0..23 or 1..12.
     */
    var is24Hour = true

    /**
     * Holds the reminder being built: one repeat flag per day index 0..6, an hour in 0..23, a
     * minute and the on/off switch. toggleRepeat and the two update helpers read and write its
     * repeat array directly.
     */
    val reminderItem = ReminderItem()

    companion object {
        const val defaultValue = 0

        /**
         * Toggles the repeat state of a day and updates its icon and label color.
         */
        fun toggleRepeat(
            activity: GuideReminderActivity,
            index: Int,
            icon: ImageView,
            label: TextView,
        ) {
            // Reads the current flag, paints the state it is switching to, then stores the
            // opposite flag. A day going from on to off gets icon_change_yes and white. That is
            // what updateDayIcon and updateDayLabelColor paint for an off day, so icon, label and
            // flag stay in step.
            val ri = activity.reminderItem
            if (ri.repeat[index]) {
                icon.setImageResource(R.drawable.icon_change_yes)
                label.setTextColor(ContextCompat.getColor(activity, R.color.white))
                ri.repeat[index] = false
            } else {
                icon.setImageResource(R.drawable.icon_change_no)
                label.setTextColor(ContextCompat.getColor(activity, R.color.cl_f93659))
                ri.repeat[index] = true
            }
        }
    }

    // Repeat rows
    private lateinit var repeatRow0: RelativeLayout
    private lateinit var repeatRow1: RelativeLayout
    private lateinit var repeatRow2: RelativeLayout
    private lateinit var repeatRow3: RelativeLayout
    private lateinit var repeatRow4: RelativeLayout
    private lateinit var repeatRow5: RelativeLayout
    private lateinit var repeatRow6: RelativeLayout
    lateinit var dayLabel0: TextView
    lateinit var dayLabel1: TextView
    lateinit var dayLabel2: TextView
    lateinit var dayLabel3: TextView
    lateinit var dayLabel4: TextView
    lateinit var dayLabel5: TextView
    lateinit var dayLabel6: TextView
    lateinit var dayIcon0: ImageView
    lateinit var dayIcon1: ImageView
    lateinit var dayIcon2: ImageView
    lateinit var dayIcon3: ImageView
    lateinit var dayIcon4: ImageView
    lateinit var dayIcon5: ImageView
    lateinit var dayIcon6: ImageView

    override fun getLayoutId(): Int = R.layout.activity_guide_reminder

    override fun initViews() {
        // 【关键】：第一件事，把除索引2和6以外的星期数据设为“选中”
        for (i in reminderItem.repeat.indices) {
            // Indices 2 and 6 start off and the other five start on. For example, index 3 gives 3
            // != 2 && 3 != 6, which is true.
            reminderItem.repeat[i] = i != 2 && i != 6
        }

        // 【关键】：直接在这里给小时和分钟设定默认值（比如你要设的就是20:00）
        // 未来你要改时间，统一修改这两个数字就行！
        reminderItem.hour = 20
        reminderItem.minute = 0

        // 【关键】：：开关
        reminderItem.isSelected = true

        headerView = findViewById(R.id.header)
        subtitleView = findViewById(R.id.subtitle)
        rootView = findViewById(R.id.root)
        backButton = findViewById(R.id.back_button)
        nextButton = findViewById(R.id.next_button)
        contentLayout = findViewById(R.id.content_layout)

        pickerContainer = findViewById(R.id.picker_container)
        hourPicker = findViewById(R.id.hour_picker)
        minutePicker = findViewById(R.id.minute_picker)
        amPmPicker = findViewById(R.id.am_pm_picker)
        amPmSeparatorTop = findViewById(R.id.am_pm_separator_top)
        amPmSeparatorBottom = findViewById(R.id.am_pm_separator_bottom)

        // On large high-density or small screens the layout is compacted. The content block gets a
        // dp_60 top margin, the picker container loses its top margin, and all three pickers are
        // fixed at dp_107 tall. getDimension returns pixels, and toInt truncates them.
        if (DisplayUtils.isLargeHighDensityScreen(this) || DisplayUtils.isSmallPhone(this)) {
            var layoutParams = contentLayout.layoutParams as? LinearLayout.LayoutParams
            layoutParams?.topMargin = resources.getDimension(R.dimen.dp_60).toInt()
            contentLayout.layoutParams = layoutParams

            layoutParams = pickerContainer.layoutParams as? LinearLayout.LayoutParams
            layoutParams?.topMargin = 0
            pickerContainer.layoutParams = layoutParams

            val heightPx = resources.getDimension(R.dimen.dp_107).toInt()
            var clp = hourPicker.layoutParams as? ConstraintLayout.LayoutParams
            clp?.height = heightPx
            hourPicker.layoutParams = clp

            clp = minutePicker.layoutParams as? ConstraintLayout.LayoutParams
            clp?.height = heightPx
            minutePicker.layoutParams = clp

            clp = amPmPicker.layoutParams as? ConstraintLayout.LayoutParams
            clp?.height = heightPx
            amPmPicker.layoutParams = clp
        }

        // Window insets handling
        ViewCompat.setOnApplyWindowInsetsListener(rootView, InsetsMarginListener(rootView, this))
        // Asks for an insets pass right away, so the listener set above runs without waiting for
        // the next system change.
        ViewCompat.requestApplyInsets(rootView)

        // Posted to the header's queue, so the titles are set after initViews returns. Both come
        // from getTitle, which relies on mode having been set in onCreate.
        headerView.post {
            headerView.text = getTitle(true)
            subtitleView.text = getTitle(false)
        }


        // Repeat rows
        repeatRow0 = findViewById(R.id.repeat_row_0)
        repeatRow1 = findViewById(R.id.repeat_row_1)
        repeatRow2 = findViewById(R.id.repeat_row_2)
        repeatRow3 = findViewById(R.id.repeat_row_3)
        repeatRow4 = findViewById(R.id.repeat_row_4)
        repeatRow5 = findViewById(R.id.repeat_row_5)
        repeatRow6 = findViewById(R.id.repeat_row_6)
        dayLabel0 = findViewById(R.id.day_label_0)
        dayLabel1 = findViewById(R.id.day_label_1)
        dayLabel2 = findViewById(R.id.day_label_2)
        dayLabel3 = findViewById(R.id.day_label_3)
        dayLabel4 = findViewById(R.id.day_label_4)
        dayLabel5 = findViewById(R.id.day_label_5)
        dayLabel6 = findViewById(R.id.day_label_6)
        dayIcon0 = findViewById(R.id.day_icon_0)
        dayIcon1 = findViewById(R.id.day_icon_1)
        dayIcon2 = findViewById(R.id.day_icon_2)
        dayIcon3 = findViewById(R.id.day_icon_3)
        dayIcon4 = findViewById(R.id.day_icon_4)
        dayIcon5 = findViewById(R.id.day_icon_5)
        dayIcon6 = findViewById(R.id.day_icon_6)

        // Week days from strings
        val weekDays = resources.getStringArray(R.array.week_days)
        // week_days must hold at least seven entries, with entry 0 labelling row 0; a shorter
        // array throws here.
        dayLabel0.text = weekDays[0]
        dayLabel1.text = weekDays[1]
        dayLabel2.text = weekDays[2]
        dayLabel3.text = weekDays[3]
        dayLabel4.text = weekDays[4]
        dayLabel5.text = weekDays[5]
        dayLabel6.text = weekDays[6]

        // Initialize NumberPickers
        is24Hour = DateFormat.is24HourFormat(this)
        // In 24-hour mode the AM/PM column and its separators are hidden, and the stored hour is
        // clamped into 0..23. The seeded 20 passes through unchanged.
        if (is24Hour) {
            amPmPicker.visibility = View.GONE
            amPmSeparatorTop.visibility = View.GONE
            amPmSeparatorBottom.visibility = View.GONE
            setupPicker(hourPicker, 0, 23)
            val h = reminderItem.hour
            val min = hourPicker.minValue
            val max = hourPicker.maxValue
            if (h < min) {
                hourPicker.value = min
            } else if (h > max) {
                hourPicker.value = max
            } else {
                hourPicker.value = h
            }
        } else {
            amPmPicker.visibility = View.VISIBLE
            amPmSeparatorTop.visibility = View.VISIBLE
            amPmSeparatorBottom.visibility = View.VISIBLE
            // The two labels come from the current app locale, with false and true selecting the
            // entries that become picker values 0 and 1.
            val amStr = ActivityStack.formatBoundaryTime(LanguageManager.getCurrentLocale(), false)
            val pmStr = ActivityStack.formatBoundaryTime(LanguageManager.getCurrentLocale(), true)
            // AM on top (value 0), PM on bottom (value 1)
            amPmPicker.displayedValues = arrayOf(amStr, pmStr)
            // The AM/PM column uses inter_extra_bold for its selected entry, while the number
            // pickers use inter_black in setupPicker.
            val 正常 = ResourcesCompat.getFont(this, R.font.inter_bold)
            val 选中的 = ResourcesCompat.getFont(this, R.font.inter_extra_bold)

            amPmPicker.normalTypeface = 正常
            amPmPicker.selectedTypeface = 选中的

            setupPicker(hourPicker, 1, 12)
            amPmPicker.minValue = 0
            amPmPicker.maxValue = 1
            // Maps the 0..23 hour to 12-hour form. 0 becomes 12 AM, 12 becomes 12 PM, 13..23 drop
            // 12 and take PM, and 1..11 stay as AM. The seeded 20 becomes hour 8 with PM selected.
            val h = reminderItem.hour
            if (h == 0) {
                amPmPicker.value = 0 // AM
                hourPicker.value = 12
            } else if (h == 12) {
                amPmPicker.value = 1 // PM
                hourPicker.value = 12
            } else if (h > 12) {
                hourPicker.value = h - 12
                amPmPicker.value = 1 // PM
            } else {
                hourPicker.value = h
                amPmPicker.value = 0 // AM
            }
            // Hour changes get a listener only in 12-hour mode; the 24-hour branch attaches none.
            hourPicker.setOnValueChangedListener(ActionActivityListener(this))
        }
        // Minutes always span 0..59 and use the same clamp as the 24-hour hour, so the seeded 0 is
        // shown as is.
        setupPicker(minutePicker, 0, 59)
        val min2 = reminderItem.minute
        val minMin = minutePicker.minValue
        val minMax = minutePicker.maxValue
        if (min2 < minMin) {
            minutePicker.value = minMin
        } else if (min2 > minMax) {
            minutePicker.value = minMax
        } else {
            minutePicker.value = min2
        }

        // 根据重复数据初始化星期图标
        for (i in reminderItem.repeat.indices) {
            val isSelected = reminderItem.repeat[i]
        }
        // Paints each day from its flag: on days get icon_change_no and off days get
        // icon_change_yes, the same mapping toggleRepeat uses.
        updateDayIcon(0, dayIcon0)
        updateDayIcon(1, dayIcon1)
        updateDayIcon(2, dayIcon2)
        updateDayIcon(3, dayIcon3)
        updateDayIcon(4, dayIcon4)
        updateDayIcon(5, dayIcon5)
        updateDayIcon(6, dayIcon6)

        // 顺手把7个文字的颜色也初始化一下
        updateDayLabelColor(dayLabel0, 0)
        updateDayLabelColor(dayLabel1, 1)
        updateDayLabelColor(dayLabel2, 2)
        updateDayLabelColor(dayLabel3, 3)
        updateDayLabelColor(dayLabel4, 4)
        updateDayLabelColor(dayLabel5, 5)
        updateDayLabelColor(dayLabel6, 6)

        // Button listeners
        backButton.setOnClickListener { finish() }
        // Next hands the click to ActionDispatchClickListener with the action value 1.
        nextButton.setOnClickListener(ActionDispatchClickListener(this, 1))

        // Repeat row listeners
        repeatRow0.setOnClickListener {
            // Each row passes its own index and its matching icon and label. The index must match
            // the view suffix, or a tap flips another day's flag.
            toggleRepeat(this, 0, dayIcon0, dayLabel0)
        }
        repeatRow1.setOnClickListener {
            toggleRepeat(this, 1, dayIcon1, dayLabel1)
        }
        repeatRow2.setOnClickListener {
            toggleRepeat(this, 2, dayIcon2, dayLabel2)
        }
        repeatRow3.setOnClickListener {
            toggleRepeat(this, 3, dayIcon3, dayLabel3)
        }
        repeatRow4.setOnClickListener {
            toggleRepeat(this, 4, dayIcon4, dayLabel4)
        }
        repeatRow5.setOnClickListener {
            toggleRepeat(this, 5, dayIcon5, dayLabel5)
        }
        repeatRow6.setOnClickListener {
            toggleRepeat(this, 6, dayIcon6, dayLabel6)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            1113 -> {
                if (grantResults.isNotEmpty() &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                }
            }
        }
    }

    /**
     * Returns the text chosen by mode. The header gets only the part before the first separator,
     * and the subtitle gets the whole text. split always returns at least one element, so first()
     * does not throw when no separator occurs.
     */
    fun getTitle(isHeader: Boolean): String {

        val source = when (mode) {

            0 -> {

                NetUtils.decodeString("", "")
            }

            1 -> {

                NetUtils.decodeString("", "")
            }

            2 -> {

                NetUtils.decodeString("", "")
            }

            else -> NetUtils.decodeString("", "")
        }

        return if (isHeader) {

            source.split(NetUtils.decodeString("", "")).first()

        } else {

            source
        }
    }

    /**
     * Used for the first paint of each day; later changes are painted by toggleRepeat.
     */
    private fun updateDayIcon(index: Int, icon: ImageView) {
        if (reminderItem.repeat[index]) {
            icon.setImageResource(R.drawable.icon_change_no)
        } else {
            icon.setImageResource(R.drawable.icon_change_yes)
        }
    }

    /**
     * Builds one label for each value in min..max, using Locale.ENGLISH for one language and the
     * app locale for the rest. For 1..12 this gives 12 labels, where label i shows i + 1.
     */
    private fun setupPicker(picker: NumberPickerViewOnly5, min: Int, max: Int) {
        // 生成选择器显示的数字数组
        val values = Array(max - min + 1) { i ->
            if (LanguageManager.getCurrentLocale().language == NetUtils.decodeString("", "")) {
                String.format(Locale.ENGLISH, NetUtils.decodeString("", ""), i + min)
            } else {
                String.format(LanguageManager.getCurrentLocale(), NetUtils.decodeString("", ""), i + min)
            }
        }
        // Set displayed values first, then min/max
        picker.minValue = 0
        // The range is narrowed to 0..0 before the new labels go in, so the array is set while the
        // range is a single entry. The range is then widened to min..max, which spans exactly
        // values.size entries.
        picker.maxValue = 0
        picker.displayedValues = values
        picker.minValue = min
        picker.maxValue = max

        // 获取字体
        val 正常 = ResourcesCompat.getFont(this, R.font.inter_bold)
        // Unselected numbers use inter_bold and the selected number uses inter_black.
        val 选中的 = ResourcesCompat.getFont(this, R.font.inter_black)

        picker.normalTypeface = 正常
        picker.selectedTypeface = 选中的
    }

    override fun isNotActionInfoPage(): Boolean {
        return false
    }

    /**
     * Does nothing, so system back leaves the screen unchanged; the back button's finish() still
     * closes it.
     */
    override fun onBackPressed() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // mode is read before super.onCreate, so it is set before anything the base class runs
        // during creation. Saved state wins over the intent, and 3 is the fallback for both.
        if (savedInstanceState != null) {
            mode = savedInstanceState.getInt(NetUtils.decodeString("", ""), 3)
        } else if (intent != null) {
            mode = intent.getIntExtra(NetUtils.decodeString("", ""), 3)
        }
        super.onCreate(savedInstanceState)

        // Passes the full title text, not the header part, as both arguments of the logging call.
        logPreference(getTitle(false), getTitle(false))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same key onCreate reads, so a recreated screen shows the same titles.
        outState.putInt(NetUtils.decodeString("", ""), mode)
    }


    /**
     * On days are drawn in cl_f93659 and off days in white, the same pair toggleRepeat applies.
     */
    private fun updateDayLabelColor(view: TextView, index: Int) {
        val textColor = if (reminderItem.repeat[index]) {
            ContextCompat.getColor(this, R.color.cl_f93659) // 选中颜色
        } else {
            ContextCompat.getColor(this, R.color.white) // 没选中颜色
        }
        view.setTextColor(textColor)
    }



}
