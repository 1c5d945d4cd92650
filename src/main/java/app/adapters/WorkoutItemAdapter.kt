/*
 * Binds log-list rows for a RecyclerView, each backed by a ProfileSnapshot. onBindViewHolder takes
 * icon and title from SessionHolder for type 1 or from WorkoutParser otherwise, splits the
 * snapshot's timestamp into date and time texts, shows total duration and count, adjusts text
 * sizes and margins for particular locales, and attaches swipe, open and delete listeners.
 * onCreateViewHolder stores the parent RecyclerView in each holder so SwipeCloseListener can reach
 * sibling rows. The optional listener is handed to the delete handler at bind time.
 */
package app.adapters

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics.SessionHolder
import app.core.DayUtils as DateUtils2
import app.core.DisplayUtils
import app.core.LayoutUtils
import app.core.UrlUtils
import app.explore2.WorkoutParser
import app.locale.LanguageManager
import app.log2.ExerciseLists
import app.model2.ProfileSnapshot
import app.util.ContextGuard
import com.google.gson.avo.module.WorkoutData
import com.google.gson.avo.module.WorkoutListData
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.CourseActivity
import face.yoga.exercise.massage.skincare.views.GlideIconView
import face.yoga.exercise.massage.skincare.views.RadiusBottomCornerView
import face.yoga.exercise.massage.skincare.views.SwipeRevealLayout
import typing.registry.BaseRecyclerAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import app.strings.NetUtils

class WorkoutItemAdapter(context: Context) : BaseRecyclerAdapter<Any, RecyclerView.ViewHolder>() {
    val context: Context
    /**
     * Captured into RemoveItemClickListener during bind, so a value set later reaches a row only
     * after it is rebound.
     */
    var listener: ItemActionListener? = null

    init {
        this.context = context
    }

    class WorkoutItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Set in onCreateViewHolder and read by SwipeCloseListener to walk the other rows.
         */
        var recyclerView: RecyclerView? = null

        companion object {
            /**
             * Wraps the single, possibly null, WorkoutData in a new WorkoutListData and launches
             * CourseActivity with 0 and 1119; when the context is not an Activity nothing is
             * launched.
             */
            fun openCourse(holder: WorkoutItemHolder, context: Context, workoutData: WorkoutData?) {
                val workoutListData = WorkoutListData()
                workoutListData.workoutDataList.add(workoutData)
                if (context is Activity) {
                    CourseActivity.launch(context, workoutListData, 0, 1119)
                }
            }

            @JvmStatic
            fun bindWorkout(holder: WorkoutItemHolder, context: Context, workoutData: WorkoutData?) = openCourse(holder, context, workoutData)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, model: Any) {
        val WorkoutItemHolder: WorkoutItemHolder = holder as WorkoutItemHolder
        val value: ProfileSnapshot = model as ProfileSnapshot
        val six: ItemActionListener? = listener
        val context: Context = this.context
        val dayIndex: Int = value.day
        with(WorkoutItemHolder.itemView) {
            val subscribed: View = this.findViewById(R.id.action_view)
            val countryName: View? = this.findViewById(R.id.click_area)
            val taken: GlideIconView = this.findViewById(R.id.item_icon)
            val result: TextView = this.findViewById(R.id.txt_report_time)
            val column: TextView = this.findViewById(R.id.txt_report_date)
            val label: TextView = this.findViewById(R.id.txt_log_label)
            val row: TextView = this.findViewById(R.id.txt_log_value)
            val fiTime: TextView = this.findViewById(R.id.txt_log_type)
            val countText: TextView = this.findViewById(R.id.txt_log_times)
            val dip: FrameLayout? = this.findViewById(R.id.item_delete)
            val unitName: SwipeRevealLayout? = this.findViewById(R.id.view_swipe)
            val settings: TextView = this.findViewById(R.id.txt_item_name)
            val byte: RadiusBottomCornerView = this.findViewById(R.id.view_dismiss)

            // Reset at the start of each bind because a recycled row may still carry INVISIBLE
            // from the previous item.
            taken.visibility = View.VISIBLE
            val number: ImageView = this.findViewById(R.id.iv_vip)
            number.visibility = View.GONE
            val languageState = LanguageManager.languageState
            LayoutUtils.flipViewForRtl(number)
            taken.setRadius(context.resources.getDimension(R.dimen.icon_radius))
            val type = value.type
            var itemName = ""
            // Type 1 is a session entry, anything else a workout
            if (type == 1) {
                fiTime.setText(R.string.motivation)
                val sessionId = value.itemId
                val course = SessionHolder.findSessionById(sessionId)
                // When no session matches the id, the icon stays visible with its old image and
                // the title stays empty.
                if (course != null) {
                    val thumbnail = course.thumbnail
                    // Image fallback order is thumbnail, then coverUrl, then hiding the icon.
                    if (!TextUtils.isEmpty(thumbnail)) {
                        taken.setImageLocal(thumbnail)
                    } else {
                        val coverUrl = course.coverUrl
                        if (!TextUtils.isEmpty(coverUrl)) {
                            taken.setImageLocal(coverUrl)
                        } else {
                            taken.visibility = View.INVISIBLE
                        }
                    }
                    val title = course.title
                    if (title != null) {
                        itemName = title
                    }
                }
            } else {
                fiTime.setText(R.string.workout)
                val parser = WorkoutParser.getInstance()
                val workoutId = value.itemId
                val workout = WorkoutParser.getWorkout(workoutId)
                if (workout != null) {
                    // Fallback order is the thumbnail file name, then the modImage file name, then
                    // a gradient from iconbgColor, then hiding the icon.
                    val fileName = UrlUtils.extractFileName(workout.thumbnail)
                    val fileName2 = UrlUtils.extractFileName(workout.modImage)
                    if (!TextUtils.isEmpty(fileName)) {
                        taken.setImage(fileName)
                    } else if (!TextUtils.isEmpty(fileName2)) {
                        taken.setImage(fileName2)
                    } else if (workout.iconbgColor != null) {
                        taken.setGradient(workout.iconbgColor)
                    } else {
                        taken.visibility = View.INVISIBLE
                    }
                }
                if (workout != null) {
                    val id = value.itemId
                    // Free or basic items get the day label prefixed, giving "<day label> -
                    // <name>"; otherwise the name is used as is and `!!` throws if it is null.
                    itemName = if (ExerciseLists.isFreeOrBasic(id)) {
                        val name = workout.name
                        ExerciseLists.getDayLabel(dayIndex, context) + " - " + name
                    } else {
                        workout.name!!
                    }
                }
            }
            LayoutUtils.flipViewForRtl(taken)
            // Locale.ROOT keeps uppercasing independent of the device locale; the replace drops
            // one space after line breaks, so "a\n b" becomes "A\nB".
            settings.text = itemName.uppercase(Locale.ROOT).replace("\n ", "\n")
            val time = value.timestamp
            var timeStr = ""
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = time
            // In 24-hour mode the pattern is a time pattern for today's entries and a date pattern
            // otherwise, and the hour and minute are appended by hand with zero padding: 9:05
            // becomes "09:05", giving format + "; 09:05".
            if (DateFormat.is24HourFormat(context)) {
                var dateFormat: SimpleDateFormat
                dateFormat = if (DateUtils2.isToday(time)) SimpleDateFormat(
                        DateUtils2.getLocaleTimePattern(LanguageManager.currentLocale).toString(),
                        LanguageManager.currentLocale) else SimpleDateFormat(
                        DateUtils2.getLocaleDateFormat(LanguageManager.currentLocale)
                                .toPattern().toString(), LanguageManager.currentLocale)
                val format = dateFormat.format(calendar.time)
                val hour = calendar[Calendar.HOUR_OF_DAY]
                val minute = calendar[Calendar.MINUTE]
                var hourText: String = hour.toString()
                var minuteText: String = minute.toString()
                if (hour < 10) {
                    hourText = "0$hour"
                }
                if (minute < 10) {
                    minuteText = "0$minute"
                }
                timeStr = format + "; " + hourText + ":" + minuteText
            } else {
                // In 12-hour mode the chosen pattern gets a suffix from NetUtils.decodeString and
                // the whole string comes from SimpleDateFormat alone.
                timeStr = (if (DateUtils2.isToday(time)) SimpleDateFormat(
                    DateUtils2.getLocaleTimePattern(LanguageManager.currentLocale) + NetUtils.decodeString("", ""),
                    LanguageManager.currentLocale
                ) else SimpleDateFormat(
                    DateUtils2.getLocaleDateFormat(LanguageManager.currentLocale)
                        .toPattern() + NetUtils.decodeString("", ""),
                    LanguageManager.currentLocale
                ))
                    .format(calendar.time)
            }
            // The time text starts two characters past the first separator from
            // NetUtils.decodeString, and the date text is everything before that separator.
            val timePart = timeStr.substring(timeStr.indexOf(NetUtils.decodeString("", "")) + 2)
            result.text = timePart
            val datePart = timeStr.substring(0, timeStr.indexOf(NetUtils.decodeString("", "")))
            column.text = datePart
            // The shown duration is the sum of the base and extra durations.
            row.text = DateUtils2.formatDuration(value.duration + value.extraDuration)
            countText.text = value.count.toString()
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching getDimension, which returns pixels;
            // this branch shrinks the date, label and type texts and widens the end margins.
            if (LanguageManager.currentLocale.language == NetUtils.decodeString("", "")) {
                val font = context.resources.getDimension(R.dimen.text_fifthenn_7)
                column.setTextSize(0, font)
                label.setTextSize(0, font)
                fiTime.setTextSize(0, font)

                val dp = context.resources.getDimensionPixelSize(R.dimen.text_seclen_7)

                // Assigning layoutParams back makes the view lay itself out again with the new
                // margin.
                var lp: ConstraintLayout.LayoutParams = result.layoutParams as ConstraintLayout.LayoutParams
                lp.marginEnd = dp
                result.layoutParams = lp

                lp = countText.layoutParams as ConstraintLayout.LayoutParams
                lp.marginEnd = dp
                countText.layoutParams = lp

                lp = row.layoutParams as ConstraintLayout.LayoutParams
                lp.marginEnd = dp
                row.layoutParams = lp
            } else if (DisplayUtils.isDevice720x1208(context) &&
                LanguageManager.currentLocale.language == NetUtils.decodeString("", "")) {
                val textSize = context.resources.getDimension(R.dimen.text_fiftensix_6)

                result.setTextSize(0, textSize)
                countText.setTextSize(0, textSize)
                row.setTextSize(0, textSize)
                val dp = context.resources.getDimensionPixelSize(R.dimen.text_seclen_7)

                var lp: ConstraintLayout.LayoutParams = result.layoutParams as ConstraintLayout.LayoutParams
                lp.marginEnd = dp
                result.layoutParams = lp

                lp = countText.layoutParams as ConstraintLayout.LayoutParams
                lp.marginEnd = dp
                countText.layoutParams = lp

                lp = row.layoutParams as ConstraintLayout.LayoutParams
                lp.marginEnd = dp
                row.layoutParams = lp
            }
            // The last row hides action_view and shows the rounded-bottom dismiss view; other rows
            // hide the dismiss view, and visibility is checked first so unchanged views are not
            // set again.
            if (value.isLast) {
                subscribed.visibility = View.INVISIBLE
                if (byte.visibility != View.VISIBLE) {
                    byte.visibility = View.VISIBLE
                }
            } else if (byte.visibility != View.GONE) {
                byte.visibility = View.GONE
            }
            // Background is set on each bind so a recycled row does not keep a colour from earlier
            // use.
            WorkoutItemHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.window_bg_old))
            // The `!!` requires view_swipe in the layout; a recycled row left in dragState 2 is
            // closed so it does not appear swiped for the new item.
            val dragState = unitName!!.dragState
            if (dragState == 2) {
                unitName.close(false)
            }
            val itemContext = WorkoutItemHolder.itemView.context
            // Drag edge 1 is used when the item's context is right-to-left, 2 otherwise.
            val dragEdge = if (ContextGuard.isRtl("", "", itemContext, itemContext)) 1 else 2
            unitName.setDragEdge(dragEdge)
            // A new listener per bind ties the swipe callback to this holder and layout.
            unitName.setSwipeListener(SwipeCloseListener(WorkoutItemHolder, unitName))
            // The `!!` calls require click_area and item_delete in the layout; the open handler
            // gets the snapshot and day index, the delete handler the possibly null listener.
            countryName!!.setOnClickListener(CourseClickListener(context, value, WorkoutItemHolder, dayIndex))
            dip!!.setOnClickListener(RemoveItemClickListener(WorkoutItemHolder, value, WorkoutItemHolder, six))
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, viewGroup: ViewGroup): RecyclerView.ViewHolder {
        val layoutResId = R.layout.item_log_list
        val view = inflater.inflate(layoutResId, viewGroup, false)
        val workoutItemHolder = WorkoutItemHolder(view)
        // The cast throws ClassCastException if the adapter is attached under a parent that is not
        // a RecyclerView.
        workoutItemHolder.recyclerView = viewGroup as RecyclerView
        return workoutItemHolder
    }

    /**
     * Callback passed to each row's RemoveItemClickListener; it may be left unset.
     */
    interface ItemActionListener {
        fun onItemAction(id: Long, type: Int, flag: Boolean)
    }

}
