/*
 * Builds and runs a dialog that edits one reminder's time of day, its weekly repeat days and its
 * on/off switch. Factory.create picks an RTL or LTR layout, loads the reminder from the callback
 * (or uses 20:00 on every day), binds the views, and sets up the hour, minute and AM/PM pickers
 * for the device's 12-hour or 24-hour setting. The edited ReminderItem lives in `reminder`. The
 * switch state and `reminder.repeat` together decide which day icons and label colors look active,
 * through updateDayIcons, updateDayLabel and toggleRepeatDay. Closing goes through
 * DismissListener, which tells the callback and then dismisses, and every view field is lateinit,
 * so create must run before any other method here.
 */
package face.yoga.exercise.massage.skincare.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.text.format.DateFormat
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.callbacks.ClickActionHandler
import app.callbacks.ClickDispatcher6
import app.callbacks.ClickHandler2
import app.callbacks.SettingsClickHandler
import callbacks.ViewClickHandler
import app.core.ActivityStack
import app.core.DisplayUtils
import app.core.ReminderScheduler
import app.callbacks.DialogClickListener
import app.dialog.ReminderRepeatListener
import app.dialog.ScoringClickListener
import app.dialog.TakeGuideClickListener
import app.events.CaptureHelper
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.reminder.ReminderItem
import face.yoga.exercise.massage.skincare.views.NumberPickerView
import face.yoga.exercise.massage.skincare.views.NumberPickerViewOnly5
import fonts.FontLoader
import app.util.ContextGuard
import app.listeners.ListenerAdapter
import app.locale.LanguageManager
import strings.AppEntryHelper
import app.tasks2.ActivityActionRunnable
import app.tasks2.UiActionRunnable
import java.util.Locale

/**
 * Holds the reminder being edited plus every view that Factory.create binds. Build instances
 * through Factory.create, because the lateinit fields are assigned only there and updateDayIcons
 * and updateDayIcon read them.
 */
class ReminderDialog(
    val activity: FragmentActivity,
    val text: String?,
    val callback3: Callback2?
) : LifecycleDialog(activity, 2132082988) {
    /**
     * Overwritten in create from the system DateFormat setting. True gives an hour picker of 0..23
     * with the AM/PM picker hidden; false gives 1..12 plus an AM/PM picker.
     */
    var is24HourFormat: Boolean = true
    /**
     * Replaced by the callback's getItem() result when a callback exists. toggleRepeatDay writes
     * into this object's repeat array in place.
     */
    var reminder: ReminderItem = ReminderItem()

    lateinit var repeatSwitch: Switch
    lateinit var contentLayout: View
    lateinit var titleView: TextView
    lateinit var closeButton: ImageView
    /**
     * The seven icons, labels and rows all use indices 0..6, the same as `reminder.repeat` and the
     * weekday string array; updateDayIcons pairs dayIconN with index N.
     */
    lateinit var dayIcon0: ImageView
    lateinit var dayIcon1: ImageView
    lateinit var dayIcon2: ImageView
    lateinit var dayIcon3: ImageView
    lateinit var dayIcon4: ImageView
    lateinit var dayIcon5: ImageView
    lateinit var dayIcon6: ImageView
    lateinit var descriptionView: TextView

    /**
     * Its range and displayed strings are set by setupPickerRange, so its value is the hour number
     * itself, not an index into the strings.
     */
    lateinit var hourPicker: NumberPickerViewOnly5

    lateinit var minutePicker: NumberPickerViewOnly5

    /**
     * Value 0 selects the first displayed string and 1 the second; in 24-hour mode it is GONE and
     * never read here.
     */
    lateinit var amPmPicker: NumberPickerView

    lateinit var dayLabel0: TextView
    lateinit var dayLabel1: TextView
    lateinit var dayLabel2: TextView
    lateinit var dayLabel3: TextView
    lateinit var dayLabel4: TextView
    lateinit var dayLabel5: TextView
    lateinit var dayLabel6: TextView

    /**
     * Each row gets a different listener class in create, each given this dialog and an int
     * argument.
     */
    lateinit var repeatRow0: RelativeLayout
    lateinit var repeatRow1: RelativeLayout
    lateinit var repeatRow2: RelativeLayout
    lateinit var repeatRow3: RelativeLayout
    lateinit var repeatRow4: RelativeLayout
    lateinit var repeatRow5: RelativeLayout
    lateinit var repeatRow6: RelativeLayout

    object Factory {
        /**
         * Returns a fully wired dialog, and the order of steps matters: setContentView must come
         * before findViewById, views must be bound before the pickers are configured, and each
         * picker's range is set before its setValue so the value falls inside the new range.
         */
        @JvmStatic
        fun create(
            activity: FragmentActivity,
            text: String?,
            callback: Callback2?
        ): ReminderDialog {
            val ReminderDialog = ReminderDialog(activity, text, callback)
            ReminderDialog.setCancelable(true)
            // Both layouts must define the same ids, since the same lookups follow whichever one
            // is chosen.
            if (LanguageManager.isRtlLanguage(ReminderDialog.context)) {
                ReminderDialog.setContentView(2131558559)
            } else {
                ReminderDialog.setContentView(2131558558)
            }

            // With a callback the reminder comes from getItem(). Without one, every weekday is
            // switched on at 20:00 with isSelected true.
            val callback2 = ReminderDialog.callback3
            if (callback2 != null) {
                ReminderDialog.reminder = callback2.getItem()
            } else {
                for (i in 0..<ReminderDialog.reminder.repeat.size) {
                    ReminderDialog.reminder.repeat[i] = true
                }
                ReminderDialog.reminder.hour = 20
                ReminderDialog.reminder.minute = 0
                ReminderDialog.reminder.isSelected = true
            }
            ReminderDialog.titleView = ReminderDialog.findViewById<TextView>(R.id.tv_title)
            ReminderDialog.closeButton = ReminderDialog.findViewById<ImageView>(R.id.iv_close)
            ReminderDialog.descriptionView = ReminderDialog.findViewById<TextView>(R.id.tv_description)

            ReminderDialog.repeatRow0 = ReminderDialog.findViewById<RelativeLayout>(R.id.rl_repeat_0)
            ReminderDialog.repeatRow1 = ReminderDialog.findViewById<RelativeLayout>(R.id.rl_repeat_1)
            ReminderDialog.repeatRow2 = ReminderDialog.findViewById<RelativeLayout>(R.id.rl_repeat_2)
            ReminderDialog.repeatRow3 = ReminderDialog.findViewById<RelativeLayout>(R.id.rl_repeat_3)
            ReminderDialog.repeatRow4 = ReminderDialog.findViewById<RelativeLayout>(R.id.rl_repeat_4)
            ReminderDialog.repeatRow5 = ReminderDialog.findViewById<RelativeLayout>(R.id.rl_repeat_5)
            ReminderDialog.repeatRow6 = ReminderDialog.findViewById<RelativeLayout>(R.id.rl_repeat_6)

            ReminderDialog.dayLabel0 = ReminderDialog.findViewById<TextView>(R.id.tv_week_0)
            ReminderDialog.dayLabel1 = ReminderDialog.findViewById<TextView>(R.id.tv_week_1)
            ReminderDialog.dayLabel2 = ReminderDialog.findViewById<TextView>(R.id.tv_week_2)
            ReminderDialog.dayLabel3 = ReminderDialog.findViewById<TextView>(R.id.tv_week_3)
            ReminderDialog.dayLabel4 = ReminderDialog.findViewById<TextView>(R.id.tv_week_4)
            ReminderDialog.dayLabel5 = ReminderDialog.findViewById<TextView>(R.id.tv_week_5)
            ReminderDialog.dayLabel6 = ReminderDialog.findViewById<TextView>(R.id.tv_week_6)

            ReminderDialog.dayIcon0 = ReminderDialog.findViewById<ImageView>(R.id.iv_ico_0)
            ReminderDialog.dayIcon1 = ReminderDialog.findViewById<ImageView>(R.id.iv_ico_1)
            ReminderDialog.dayIcon2 = ReminderDialog.findViewById<ImageView>(R.id.iv_ico_2)
            ReminderDialog.dayIcon3 = ReminderDialog.findViewById<ImageView>(R.id.iv_ico_3)
            ReminderDialog.dayIcon4 = ReminderDialog.findViewById<ImageView>(R.id.iv_ico_4)
            ReminderDialog.dayIcon5 = ReminderDialog.findViewById<ImageView>(R.id.iv_ico_5)
            ReminderDialog.dayIcon6 = ReminderDialog.findViewById<ImageView>(R.id.iv_ico_6)

            ReminderDialog.hourPicker = ReminderDialog.findViewById<NumberPickerViewOnly5>(R.id.picker_hour)
            ReminderDialog.minutePicker = ReminderDialog.findViewById<NumberPickerViewOnly5>(R.id.picker_minute)
            ReminderDialog.repeatSwitch = ReminderDialog.findViewById<Switch>(R.id.repeat_switch)
            ReminderDialog.contentLayout = ReminderDialog.findViewById<View>(R.id.ll_content)
            ReminderDialog.amPmPicker =
                ReminderDialog.findViewById<NumberPickerView>(R.id.picker_am_pm)

            val title = ReminderDialog.activity.getString(2132018328)
            CaptureHelper.setFormattedText("", "", title, title, ReminderDialog.titleView)
            // The description is set only when text is non-null; otherwise the layout's own text
            // stays.
            ReminderDialog.text?.let {
                ReminderDialog.descriptionView.setText(it)
            }
            // The array needs at least seven entries, because indices 0..6 go to dayLabel0..6; a
            // shorter array throws ArrayIndexOutOfBoundsException here.
            val weekdays =
                ReminderDialog.context.resources.getStringArray(2130903044)
            ReminderDialog.dayLabel0.setText(weekdays[0])
            ReminderDialog.dayLabel1.setText(weekdays[1])
            ReminderDialog.dayLabel2.setText(weekdays[2])
            ReminderDialog.dayLabel3.setText(weekdays[3])
            ReminderDialog.dayLabel4.setText(weekdays[4])
            ReminderDialog.dayLabel5.setText(weekdays[5])
            ReminderDialog.dayLabel6.setText(weekdays[6])

            ReminderDialog.is24HourFormat = DateFormat.is24HourFormat(ReminderDialog.context)

            // Screens that are 720x1208 or at most 320dp wide get the first margin pair, and at
            // most 360dp the second. For example, a 340dp screen takes the second branch, while
            // 400dp keeps the picker's own margins.
            if (DisplayUtils.isDevice720x1208(ReminderDialog.context) || DisplayUtils.getScreenWidthDp(
                    ReminderDialog.context
                ) <= 320
            ) {
                ReminderDialog.amPmPicker.itemMarginTop =
                    ReminderDialog.context.resources.getDimensionPixelSize(2131167257)
                ReminderDialog.amPmPicker.itemMarginBottom =
                    ReminderDialog.context.resources.getDimensionPixelSize(2131167274)
            } else if (DisplayUtils.getScreenWidthDp(ReminderDialog.context) <= 360) {
                ReminderDialog.amPmPicker.itemMarginTop =
                    ReminderDialog.context.resources.getDimensionPixelSize(2131167269)
                ReminderDialog.amPmPicker.itemMarginBottom =
                    ReminderDialog.context.resources.getDimensionPixelSize(2131167276)
            }

            // On small or narrow screens the description's top and bottom margins are replaced,
            // and setLayoutParams applies the change.
            if (DisplayUtils.isSmallPhone(ReminderDialog.context) ||
                DisplayUtils.isWidthAtMost540(ReminderDialog.context)
            ) {
                val baseConstraintLayoutParams =
                    ReminderDialog.descriptionView.layoutParams as ConstraintLayout.LayoutParams
                baseConstraintLayoutParams.bottomMargin =
                    ReminderDialog.context.resources.getDimensionPixelOffset(2131165784)
                baseConstraintLayoutParams.topMargin = ReminderDialog.context.resources
                    .getDimensionPixelOffset(2131165851)
                ReminderDialog.descriptionView.setLayoutParams(baseConstraintLayoutParams)
            }

            if (ReminderDialog.is24HourFormat) {
                // 24-hour format
                ReminderDialog.amPmPicker.visibility = View.GONE

                if (ContextGuard.check(
                        "",
                        "",
                        ReminderDialog.context,
                        ReminderDialog.context
                    )
                ) {
                    // Setting startToEnd to -1 (ConstraintLayout's UNSET) drops the old horizontal
                    // link. Without that, startToStart to the parent would compete with it.
                    val params =
                        ReminderDialog.minutePicker.getLayoutParams() as ConstraintLayout.LayoutParams

                    // Anchor the minute picker to the parent's start
                    params.startToEnd = -1

                    params.startToStart =
                        ConstraintLayout.LayoutParams.PARENT_ID
                    params.setMarginStart(
                        ReminderDialog.context.resources.getDimension(2131165808).toInt()
                    )
                    ReminderDialog.minutePicker.setLayoutParams(params)
                }

                // The range is set first so that getMinValue and getMaxValue below return 0 and
                // 23.
                ReminderDialog.setupPickerRange(ReminderDialog.hourPicker, 0, 23)

                val hour = ReminderDialog.reminder.hour
                val minHour = ReminderDialog.hourPicker.getMinValue()
                val maxHour = ReminderDialog.hourPicker.getMaxValue()
                // Clamps the stored hour into the picker range without changing `reminder`: 25
                // shows as 23 and -1 shows as 0.
                if (hour < minHour) {
                    ReminderDialog.hourPicker.setValue(minHour)
                } else if (hour > maxHour) {
                    ReminderDialog.hourPicker.setValue(maxHour)
                } else {
                    ReminderDialog.hourPicker.setValue(hour)
                }
            } else {
                // 12-hour format
                ReminderDialog.amPmPicker.visibility = View.VISIBLE

                // The false and true results fill picker indices 0 and 1, which matches the 0..1
                // range set just below.
                val amString =
                    ActivityStack.formatBoundaryTime(LanguageManager.currentLocale, false)
                val pmString =
                    ActivityStack.formatBoundaryTime(LanguageManager.currentLocale, true)
                ReminderDialog.amPmPicker.setDisplayedValues(arrayOf(amString, pmString))
                ReminderDialog.context?.let {
                    val selectedTypeface = FontLoader.loadFont(2131296268, it)
                    val normalTypeface = FontLoader.loadFont(2131296266, it)
                    ReminderDialog.amPmPicker.selectedTypeface = selectedTypeface
                    ReminderDialog.amPmPicker.normalTypeface = normalTypeface
                }

                // Twelve entries are built for 1..12, so hour 0 has to be shown as 12.
                ReminderDialog.setupPickerRange(ReminderDialog.hourPicker, 1, 12)

                ReminderDialog.amPmPicker.setMinValue(0)
                ReminderDialog.amPmPicker.setMaxValue(1)

                val hour = ReminderDialog.reminder.hour
                // Converts 24-hour to 12-hour form: 0 becomes 12 with index 0, 12 becomes 12 with
                // index 1, 15 becomes 3 with index 1, and 9 stays 9 with index 0.
                if (hour == 0) {
                    ReminderDialog.amPmPicker.setValue(0)
                    ReminderDialog.hourPicker.setValue(12)
                } else if (hour == 12) {
                    ReminderDialog.amPmPicker.setValue(1)
                    ReminderDialog.hourPicker.setValue(12)
                } else if (hour > 12) {
                    ReminderDialog.hourPicker.setValue(hour - 12)
                    ReminderDialog.amPmPicker.setValue(1)
                } else {
                    ReminderDialog.hourPicker.setValue(hour)
                    ReminderDialog.amPmPicker.setValue(0)
                }

                // The hour change listener is attached only in 12-hour mode; in 24-hour mode the
                // hour picker has none from this method.
                ReminderDialog.hourPicker.setOnValueChangedListener(ListenerAdapter(ReminderDialog))
            }
            // The minute range is the same in both formats and is clamped the same way as the
            // 24-hour hour, so 75 shows as 59.
            ReminderDialog.setupPickerRange(ReminderDialog.minutePicker, 0, 59)

            val minute = ReminderDialog.reminder.minute
            val minMinute = ReminderDialog.minutePicker.getMinValue()
            val maxMinute = ReminderDialog.minutePicker.getMaxValue()
            if (minute < minMinute) {
                ReminderDialog.minutePicker.setValue(minMinute)
            } else if (minute > maxMinute) {
                ReminderDialog.minutePicker.setValue(maxMinute)
            } else {
                ReminderDialog.minutePicker.setValue(minute)
            }

            // Count the days the reminder repeats on
            var flag = 0
            for (i in 0..<ReminderDialog.reminder.repeat.size) {
                if (ReminderDialog.reminder.repeat[i]) {
                    flag++
                }
            }
            // The switch starts on only when at least one day repeats and isSelected is true. An
            // all-false repeat array leaves it off even if isSelected is true.
            val isRepeatEnabled = flag > 0
            ReminderDialog.repeatSwitch.setChecked(isRepeatEnabled && ReminderDialog.reminder.isSelected)

            // Show icons based on repeat settings and switch state
            ReminderDialog.updateDayIcons()
            // The change listener is attached after the initial setChecked, so the setChecked call
            // above does not reach ReminderRepeatListener.
            ReminderDialog.repeatSwitch.setOnCheckedChangeListener(ReminderRepeatListener(ReminderDialog))
            // Each listener gets the dialog itself and reads or changes its fields; the int
            // arguments are passed through unchanged.
            ReminderDialog.closeButton.setOnClickListener(ReminderDismissListener(ReminderDialog))
            ReminderDialog.descriptionView.setOnClickListener(
                ViewClickHandler(
                    ReminderDialog, 1
                )
            )
            ReminderDialog.findViewById<View>(R.id.tv_save).setOnClickListener(
                DialogClickListener(ReminderDialog, DialogClickListener.ACTION_SAVE_REMINDER)
            )
            ReminderDialog.repeatRow0.setOnClickListener(
                app.dialog.DialogClickListener(
                    ReminderDialog, 1
                )
            )
            ReminderDialog.repeatRow1.setOnClickListener(
                ScoringClickListener(
                    ReminderDialog, 1
                )
            )
            ReminderDialog.repeatRow2.setOnClickListener(
                TakeGuideClickListener(
                    ReminderDialog, 1
                )
            )
            ReminderDialog.repeatRow3.setOnClickListener(ClickActionHandler(ReminderDialog, 2))
            ReminderDialog.repeatRow4.setOnClickListener(ClickHandler2(ReminderDialog, 2))
            ReminderDialog.repeatRow5.setOnClickListener(ClickDispatcher6(ReminderDialog, 1))
            ReminderDialog.repeatRow6.setOnClickListener(SettingsClickHandler(ReminderDialog, 2))
            // This runs after updateDayIcons and after the listener is attached, so any real
            // on-to-off change made here passes through ReminderRepeatListener.
            if (!ReminderScheduler.canScheduleExactAlarms(ReminderDialog.context) ||
                !ReminderScheduler.areNotificationsEnabled(ReminderDialog.context)
            ) {
                ReminderDialog.repeatSwitch.setChecked(false)
            }

            // View.post runs the runnable on the UI thread after the current message, or after
            // attachment if contentLayout is not attached yet.
            ReminderDialog.contentLayout.post(ActivityActionRunnable(ReminderDialog, 3))
            return ReminderDialog
        }
    }

    /**
     * Listens for the end of an animation. It clears the listener from contentLayout's property
     * animator so later animations on that view do not call it again, informs the callback, and
     * then dismisses. Any exception is printed rather than rethrown, so a failure in onDismiss
     * skips dismiss().
     */
    class DismissListener(private val dialog: ReminderDialog) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            try {
                val value = defaultValue

                val propertyAnimator = dialog.contentLayout.animate()
                propertyAnimator?.setListener(null)

                // The callback is told before dismiss(), so it still sees the dialog while it is
                // showing.
                dialog.callback3?.onDismiss()
                dialog.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Looks up the same ll_content view that create stores in contentLayout.
     */
    override fun getContentView(): View? = findViewById<View>(R.id.ll_content)

    /**
     * Posting to contentLayout defers the runnable until after the current UI message, and
     * contentLayout must already be bound.
     */
    fun dismissWithAnimation() {
        contentLayout.post(UiActionRunnable(this, 6))
    }

    /**
     * Redraws all seven icons from the current switch state and `reminder.repeat`; call it again
     * after either one changes.
     */
    fun updateDayIcons() {
        updateDayIcon(0, dayIcon0)
        updateDayIcon(1, dayIcon1)
        updateDayIcon(2, dayIcon2)
        updateDayIcon(3, dayIcon3)
        updateDayIcon(4, dayIcon4)
        updateDayIcon(5, dayIcon5)
        updateDayIcon(6, dayIcon6)
    }

    /**
     * A day's icon shows the active drawable only when the switch is checked and that day repeats.
     * With the switch off, all seven show the other drawable no matter what the array holds.
     */
    fun updateDayIcon(index: Int, icon: ImageView) {
        if (repeatSwitch.isChecked && reminder.repeat[index]) {
            icon.setImageResource(2131231062)
        } else {
            icon.setImageResource(2131231011)
        }
    }

    /**
     * Builds count = max - min + 1 strings, each formatting index + min. For example, min 1 and
     * max 12 give twelve strings, with index 0 formatting 1. Locale.ENGLISH is used when the
     * current language equals the first decodeString result; otherwise the current locale is used.
     */
    fun setupPickerRange(picker: NumberPickerViewOnly5, min: Int, max: Int) {
        val count = max - min + 1
        val values = Array(count) { index ->
            if (LanguageManager.currentLocale.language == AppEntryHelper.decodeString("", "")) {
                String.format(Locale.ENGLISH, AppEntryHelper.decodeString("", ""), index + min)
            } else {
                String.format(LanguageManager.currentLocale, AppEntryHelper.decodeString("", ""), index + min)
            }
        }
        // Reset the range before swapping the displayed values
        picker.setMinValue(0)
        picker.setMaxValue(0)
        picker.setDisplayedValues(values)
        // Setting min and max after the new strings leaves a final range whose size, max - min +
        // 1, equals the array length.
        picker.setMinValue(min)
        picker.setMaxValue(max)
        // Typefaces are applied only when context is non-null; the range and values are set either
        // way.
        context?.let {
            val selectedTypeface = FontLoader.loadFont(2131296268, it)
            val normalTypeface = FontLoader.loadFont(2131296266, it)
            picker.selectedTypeface = selectedTypeface
            picker.normalTypeface = normalTypeface
        }
    }

    /**
     * Picks one color when enabled is true and the day repeats, and the other color in every other
     * case.
     */
    fun updateDayLabel(index: Int, label: TextView, enabled: Boolean) {
        label.setTextColor(
            if (enabled && reminder.repeat[index]) ContextCompat.getColor(context, 2131100791)
            else ContextCompat.getColor(context, 2131100792)
        )
    }

    /**
     * configureWindow runs on every start, after the superclass's onStart.
     */
    override fun onStart() {
        super.onStart()
        configureWindow()
    }

    /**
     * getItem supplies the reminder when the dialog is created. DismissListener calls onDismiss
     * just before the dialog closes.
     */
    interface Callback2 {
        fun onCancel()

        fun getItem(): ReminderItem

        fun onReminderChanged(item: ReminderItem)

        fun onDismiss()
    }

    companion object {
        @JvmField
        val defaultValue = 0

        // Flips the repeat state of one weekday while the reminder switch is on
        @JvmStatic
        fun toggleRepeatDay(dialog: ReminderDialog, index: Int, icon: ImageView, label: TextView) {
            // Nothing changes while the switch is off. When it is on, the icon, the label color
            // and the array entry flip together, matching what updateDayIcon and updateDayLabel
            // would draw.
            if (dialog.repeatSwitch.isChecked) {
                if (dialog.reminder.repeat[index]) {
                    icon.setImageResource(2131231011)
                    // When context is null the label color is left as it is, but the day is still
                    // cleared below.
                    dialog.context?.let {
                        label.setTextColor(ContextCompat.getColor(it, 2131100792))
                    }
                    // The write goes into `reminder` itself, so the saved item carries the change.
                    dialog.reminder.repeat[index] = false
                } else {
                    icon.setImageResource(2131231062)
                    dialog.context?.let {
                        label.setTextColor(ContextCompat.getColor(it, 2131100791))
                    }
                    dialog.reminder.repeat[index] = true
                }
            }
        }
    }
}
