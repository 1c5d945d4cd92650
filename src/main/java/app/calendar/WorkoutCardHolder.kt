/*
 * Runs a "today's workout" card. setUp binds the views, draws and animates six circle images,
 * picks the day's workout, fills in today's weekday and day number, and shows a title built from
 * server time. pickWorkout reuses the stored workout id if it was picked today. Otherwise it draws
 * at random from filtered ids, skipping recent picks, and stores the new recent list, id and pick
 * time. Either path ends by launching WorkoutLoader. ServerTimeCache is static shared state: setUp
 * registers a listener there while no server time is cached, and onRecycle clears both fields and
 * cancels this holder's pending posts.
 */
package app.calendar

import app.analytics.ServerTimeCache
import app.analytics.WorkoutEvaluationIndexHelper
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.avo.module.WorkoutData
import com.google.gson.avo.module.WorkoutListData
import app.core.AppConstants
import app.core.DayUtils as DateUtils2
import app.core.IntroAnimations
import app.core.LayoutUtils
import app.core.ThrottledViewClick
import app.log2.ExerciseLists
import app.log2.SettingsPrefs
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.CourseActivity
import face.yoga.exercise.massage.skincare.views.GlideCoverView
import app.format.StringFormatter
import lists.ListUtils
import app.locale.LanguageManager
import random.RandomSource
import ads.view.StringReverser
import app.strings.NetUtils
import app.context.AppContextHolder
import app.core.EventLogger
import text.StringSplitter
import app.text.StringUtils
import app.locale.util.CompatUtils
import ui.PostedAction
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.NoSuchElementException

/**
 * context and view come from BaseViewHolder2 and are read throughout setUp and the helper methods.
 */
class WorkoutCardHolder(view: View) :
    BaseViewHolder2(view) {

    var cardImage0: ImageView? = null

    var cardImage1: ImageView? = null

    var cardImage2: ImageView? = null

    var cardImage3: ImageView? = null

    var cardImage4: ImageView? = null

    var cardImage5: ImageView? = null

    var clickView: View? = null

    var coverView: GlideCoverView? = null

    var dayNumber: TextView? = null

    var titleText: TextView? = null

    var weekdayText: TextView? = null

    var handler: Handler? = null

    var footerView: View? = null

    var headerText: TextView? = null

    /**
     * set to true in onRecycle and false in setUp. The server-time listener checks it so that a
     * recycled card ignores late callbacks.
     */
    var released = false

    /**
     * Read by the click handler. When it is null, the first log label becomes "null_1" and the day
     * event uses id 0.
     */
    var workout: WorkoutData? = null

    /**
     * ServerTimeCache holds a single listener and value, so recycling any card clears them for
     * every other card as well.
     */
    override fun onRecycle() {
        released = true
        ServerTimeCache.listener = null
        ServerTimeCache.serverTime = null
        // A null token removes every pending post on this handler, including queued updateTitle
        // calls.
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Views are looked up in setUp rather than here.
     */
    override fun findViews() {}
    override fun setUp() {
        // A new main-looper handler is made on each setUp, so listener callbacks always post their
        // UI update to the main thread.
        handler = Handler(Looper.getMainLooper())

        released = false

        val v = view
        headerText = v.findViewById<TextView>(R.id.tv_header_text)

        footerView = v.findViewById<View>(R.id.tv_footer_text)

        cardImage0 = v.findViewById<ImageView>(R.id.iv_image0)
        cardImage3 = v.findViewById<ImageView>(R.id.iv_image3)

        cardImage1 = v.findViewById<ImageView>(R.id.iv_image1)
        cardImage4 = v.findViewById<ImageView>(R.id.iv_image4)

        cardImage2 = v.findViewById<ImageView>(R.id.iv_image2)
        cardImage5 = v.findViewById<ImageView>(R.id.iv_image5)

        coverView = v.findViewById<GlideCoverView>(R.id.cover_view)

        clickView = v.findViewById<View>(R.id.click_view)

        dayNumber = v.findViewById<TextView>(R.id.daynumber)
        weekdayText = v.findViewById<TextView>(R.id.weekday)
        titleText = v.findViewById<TextView>(R.id.title)
        // Six drawables in fixed order, where index n goes to cardImageN. The same list is also
        // passed to the animation sequence.
        val ids: List<Int> = ListUtils.of(
            arrayOf(
                R.drawable.circle_drop_big_1,
                R.drawable.circle_drop_big_2,
                R.drawable.circle_drop_big_3,
                R.drawable.circle_drop_big_4,
                R.drawable.circle_drop_big_5,
                R.drawable.circle_drop_big_6
            )
        )
        cardImage0?.setImageResource(ids.get(0))
        cardImage1?.setImageResource(ids.get(1))
        cardImage2?.setImageResource(ids.get(2))
        cardImage3?.setImageResource(ids.get(3))
        cardImage4?.setImageResource(ids.get(4))
        cardImage5?.setImageResource(ids.get(5))

        // Images 3 to 5 start hidden, although all six are handed to the animation below.
        cardImage3?.setVisibility(View.GONE)
        cardImage4?.setVisibility(View.GONE)
        cardImage5?.setVisibility(View.GONE)

        coverView?.setRadius(v.getResources().getDimensionPixelOffset(R.dimen.course_card_radius).toFloat())
        // pickWorkout may launch loading work before the date and title are filled in.
        pickWorkout()
        updateDate()

        val ctx = context
        if (LanguageManager.isRtlLanguage(ctx)) {
            coverView?.let { LayoutUtils.flipViewForRtl(it) }
        }

        // The course screen opens only when the context is an Activity, with the single workout
        // wrapped in a new list, index 0 and code 1111. Both events are logged in either case.
        clickView?.setOnClickListener(object : ThrottledViewClick() {
            override fun onThrottledClick(view: View?) {
                val clickContext = this@WorkoutCardHolder.context

                if (clickContext is Activity) {
                    val exercises = WorkoutListData()
                    exercises.workoutDataList.add(workout)
                    CourseActivity.start(clickContext, exercises, 0, 1111)
                }
                EventLogger.log(
                    clickContext,
                    NetUtils.decodeString("", ""),
                    (if (workout != null) workout!!.id.toString() else "null") + "_1"
                )
                WorkoutEvaluationIndexHelper.logDayEvent(
                    AppContextHolder.get(),
                    if (workout != null) workout!!.id else 0L,
                    AppConstants.sourceName(1111)
                )
                EventLogger.log(
                    clickContext,
                    NetUtils.decodeString("", ""),
                    ""
                )
            }
        })

        // Queued on the view's message queue, so it runs after setUp returns.
        v.post(PostedAction(this, 2))

        // The three diagram offsets are read in pixels and all negated for right-to-left
        // languages, so the animation runs mirrored.
        var digW = ctx.getResources().getDimensionPixelOffset(R.dimen.digram_width).toFloat()
        var digH = ctx.getResources().getDimensionPixelOffset(R.dimen.digram_height).toFloat()
        var dig2H = ctx.getResources().getDimensionPixelOffset(R.dimen.digram_height_narrow).toFloat()

        NetUtils.decodeString("", "")
        if (LanguageManager.isRtlLanguage(ctx)) {
            digW = -digW
            dig2H = -dig2H
            digH = -digH
        }
        NetUtils.decodeString("", "")
        // The offsets are passed in the order width, narrow height, height, which is not the order
        // they were read in.
        IntroAnimations.Sequence.startSequence(
            digW,
            dig2H,
            digH,
            ctx,
            cardImage0!!,
            cardImage1!!,
            cardImage2!!,
            cardImage3!!,
            cardImage4!!,
            cardImage5!!,
            ids
        )
        // A listener is only installed while no server time is cached. Otherwise the direct
        // updateTitle call below already has a value to show.
        if (ServerTimeCache.serverTime == null) {
            ServerTimeCache.listener = object : Listener {
                override fun onServerTimeChanged(time: String) {
                    // The time argument is ignored here, because updateTitle reads the cached
                    // server time itself.
                    if (!released) handler?.post { updateTitle() }
                }
            }
        }
        updateTitle()
    }

    /**
     * Has one of two outcomes: reuse the stored id, or pick and store a new one. Both end in the
     * WorkoutLoader launch.
     */
    fun pickWorkout() {
        val ctx = context

        val lastCoverPickTime =
            SettingsPrefs.getLongValue(ctx, NetUtils.decodeString("", ""))
        NetUtils.decodeString("", "")
        val lastRunDate = Date(lastCoverPickTime)
        var workoutID: Long
        val now = Date()

        // The stored pick time must fall on today's date and the stored id must be positive. A
        // zero id forces a new pick even on the same day.
        if (DateUtils2.isSameDay(lastRunDate, now)
            && SettingsPrefs.getLongValue(ctx, NetUtils.decodeString("", "")) > 0L
        ) {
            // same day, reuse workout
            workoutID = SettingsPrefs.getLongValue(ctx, NetUtils.decodeString("", ""))
            NetUtils.decodeString("", "")
        } else {
            // The stored string lists recent picks separated by a delimiter. Each entry is removed
            // from the candidates and kept as an exclusion. A non-numeric entry makes toLong throw
            // NumberFormatException.
            val prefLastCoverIds =
                SettingsPrefs.getStringPref(ctx, NetUtils.decodeString("", ""), "")
            val workoutIds: MutableList<Long> =
                ArrayList<Long>()
            workoutIds.addAll(
                ExerciseLists.collectFilteredIds(true)
            )

            val excludeIds: MutableList<Long> =
                ArrayList<Long>()
            if (!TextUtils.isEmpty(prefLastCoverIds)) {
                val lastIds = StringSplitter.split(
                    prefLastCoverIds!!, arrayOf(
                        NetUtils.decodeString("", "")
                    )
                )
                for (id in lastIds) {
                    // to prevent repeating same workout
                    workoutIds.remove(id.toLong())
                    excludeIds.add(id.toLong())
                }
            }
            // range runs over the list indices, so nextInt(first, last + 1) picks one of 0 to size
            // - 1. For 5 candidates, that is 0 to 4.
            if (workoutIds.size > 0) {
                val range = ListUtils.indicesOf(workoutIds)
                val random = RandomSource.shared
                val index = try {
                    random.nextInt(range.first, range.last + 1)
                } catch (e: IllegalArgumentException) {
                    throw NoSuchElementException(e.message)
                }
                workoutID = workoutIds.get(index)

                // Only the oldest entry is dropped, so a list of 3 becomes [second, third, new].
                if (excludeIds.size >= 3) {
                    // Keep just newest 2
                    excludeIds.removeAt(0)
                }
                excludeIds.add(workoutID)

                // Each id is followed by the delimiter. The check below may then trim the string
                // with StringReverser.slice before it is saved.
                val builder = StringBuilder()
                for (excludeID in excludeIds) {
                    builder.append(excludeID)
                        .append(NetUtils.decodeString("", ""))
                }
                var excludeIdsStr = builder.toString()

                if (
                    StringUtils.endsWith(
                        excludeIdsStr, StringFormatter.build(
                            "", "",
                            excludeIdsStr, "", ""
                        )
                    )
                ) {
                    excludeIdsStr = StringReverser.slice(
                        1,
                        0, excludeIdsStr
                    )
                }
                // The saved time is what the same-day check reads on the next call.
                SettingsPrefs.putStringAndNotify(ctx, NetUtils.decodeString("", ""), excludeIdsStr)
                SettingsPrefs.putLongAndNotify(ctx, NetUtils.decodeString("", ""), workoutID)
                SettingsPrefs.putLongAndNotify(
                    ctx, NetUtils.decodeString("", ""),
                    System.currentTimeMillis()
                )
            } else {
                // fallback when no workout is left to pick
                workoutID = 572L
            }
        }

        // The chosen or reused id is handed to WorkoutLoader, which gets this holder and 0.
        CompatUtils.launch(WorkoutLoader(this, workoutID, 0), 31)
    }

    /**
     * Splits today's date, formatted with the locale's pattern, on spaces. The first token becomes
     * the weekday and the second the day number. With fewer than two tokens, both views keep their
     * text.
     */
    fun updateDate() {
        val cal = Calendar.getInstance()

        val format = SimpleDateFormat(
            DateUtils2.datePattern(LanguageManager.currentLocale).toString(),
            LanguageManager.currentLocale
        )
        val dateStr = format.format(cal.time)
        var data: List<String>? = null
        if (dateStr != null) {
            data = StringSplitter.split(
                dateStr, arrayOf(" ")
            )
        }

        if (data != null && data.size >= 2) {
            val date: Any
            // For one locale language, the day token is parsed with NumberFormat, so a text such
            // as "05" shows as 5. A parse failure shows 0.
            if (LanguageManager.currentLocale.getLanguage() == NetUtils.decodeString("", "")) {
                val numS = data.get(1)

                var num: Long = 0
                try {
                    val x = NumberFormat.getInstance(
                        Locale(
                            NetUtils.decodeString("", "")
                        )
                    )
                        .parse(numS)
                    if (x != null) {
                        num = x.toLong()
                    }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

                date = num
            } else {
                date = data.get(1)
            }
            // For "Mon 05" in another language, the weekday shows "Mon" and the day shows "05"
            // unchanged.
            val day = data.get(0)
            weekdayText?.text = day
            dayNumber?.text = date.toString()
        }
    }

    /**
     * Takes the current_month string and replaces the part built from it by StringFormatter.build
     * with ServerTimeCache's formatted server time. This runs once in setUp and again after each
     * listener callback.
     */
    fun updateTitle() {
        val currentMonthName = context.getResources().getString(R.string.current_month)
        var monthName2: String? = StringFormatter.build(
            "", "",
            currentMonthName, "", ""
        )
        monthName2 = StringUtils.replace(
            currentMonthName,
            monthName2, ServerTimeCache.formatTime(
                ServerTimeCache.getServerTime()
            )
        )
        titleText?.text = monthName2
    }

    /** Told when the server time that the card shows has been read. */
    interface Listener {
        /**
         * The holder's implementation ignores this value and rereads ServerTimeCache in
         * updateTitle.
         */
        fun onServerTimeChanged(time: String)
    }
}
