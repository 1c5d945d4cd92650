/*
 * Runs one of three jobs chosen when the task is built, on the object it was given. Mode 0 fills a
 * GenePlanViewHolder's three item lists from fixed workout lists and posts a view update. Mode 1
 * rebuilds a StatsFragment's totals, dates, stat items and day streak from the stored records,
 * then hands a refresh or an error runnable to the UI thread. Any other mode plays the entrance
 * animation of a TickerFragment. The target must match the mode, because each branch casts it
 * directly.
 */
package app.adapters

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.BidiFormatter
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import analysis.persistence.DayStats
import app.anim.ShowSecondViewListener
import app.anim.TickerFragment
import base.BaseFragment
import app.callbacks.DelayedViewTask
import app.strings.StringCodec
import app.context.AppContextHolder
import app.core.DayUtils as DateUtils2
import app.core.StatsResult as DoubleBuffer
import app.core.WeekGrouper
import app.adapters.TaskRunnable as ShowErrorRunnable
import app.exercise.ExerciseLoader
import app.explore.ExploreData
import app.log2.ExerciseLists
import app.model2.PlanItem
import app.strings.NetUtils
import app.ui2.DelayedAction
import app.ui8.RefreshRunnable
import app.ui8.StatsFragment
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.database.WorkoutManager
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs

class WorkoutTask : () -> Unit {

    /**
     * 0 runs run0, 1 runs run1, and any other value runs run2.
     */
    val mode: Int
    /**
     * This is the holder or the fragment that the chosen branch casts and updates.
     */
    val target: Any

    /**
     * This constructor always selects mode 0.
     */
    constructor(context: Context, target: GenePlanItemDelegate.GenePlanViewHolder) {
        mode = 0
        this.target = target
    }

    /**
     * The mode should be 1 for a StatsFragment, or any value other than 0 or 1 for a
     * TickerFragment. Otherwise the cast in the branch throws.
     */
    constructor(target: BaseFragment, mode: Int) {
        this.mode = mode
        this.target = target
    }

    override fun invoke() {
        when (mode) {
            0 -> {
                run0()
                return
            }
            1 -> {
                run1()
                return
            }
            else -> {
                run2()
                return
            }
        }
    }

    /**
     * Each holder list draws from two workout lists. firstItems come from 574L then 572L,
     * secondItems from 575L then 573L, and thirdItems from 570L then 571L. Ids accepted by
     * isSpecialId are skipped, and a missing list adds nothing.
     */
    private fun run0() {
        var genePlanViewHolder = target as GenePlanItemDelegate.GenePlanViewHolder
        // One scratch list is reused for all three groups. addAll copies its elements into the
        // holder list before it is cleared, so groups never mix.
        var items: ArrayList<PlanItem> = ArrayList<PlanItem>()

        ExploreData.getWorkoutList(574L)?.workoutDataList?.forEach {
            if (!GenePlanItemDelegate.GenePlanViewHolder.isSpecialId(it.id)) {
                var workoutData = it
                items.add(PlanItem(workoutData.coverImage, workoutData.name, workoutData.iconbgColor))
            }
        }

        ExploreData.getWorkoutList(572L)?.workoutDataList?.forEach {
            if (!GenePlanItemDelegate.GenePlanViewHolder.isSpecialId(it.id)) {
                var workoutData = it
                items.add(PlanItem(workoutData.coverImage, workoutData.name, workoutData.iconbgColor))
            }
        }
        // Clearing first makes a repeated run replace the items instead of appending to them.
        genePlanViewHolder.firstItems.clear()
        genePlanViewHolder.firstItems.addAll(items)
        items.clear()

        ExploreData.getWorkoutList(575L)?.workoutDataList?.forEach {
            if (!GenePlanItemDelegate.GenePlanViewHolder.isSpecialId(it.id)) {
                var workoutData = it
                items.add(PlanItem(workoutData.coverImage, workoutData.name, workoutData.iconbgColor))
            }
        }

        ExploreData.getWorkoutList(573L)?.workoutDataList?.forEach {
            if (!GenePlanItemDelegate.GenePlanViewHolder.isSpecialId(it.id)) {
                var workoutData = it
                items.add(PlanItem(workoutData.coverImage, workoutData.name, workoutData.iconbgColor))
            }
        }
        genePlanViewHolder.secondItems.clear()
        genePlanViewHolder.secondItems.addAll(items)
        items.clear()

        ExploreData.getWorkoutList(570L)?.workoutDataList?.forEach {
            if (!GenePlanItemDelegate.GenePlanViewHolder.isSpecialId(it.id)) {
                var workoutData = it
                items.add(PlanItem(workoutData.coverImage, workoutData.name, workoutData.iconbgColor))
            }
        }

        ExploreData.getWorkoutList(571L)?.workoutDataList?.forEach {
            if (!GenePlanItemDelegate.GenePlanViewHolder.isSpecialId(it.id)) {
                var workoutData = it
                items.add(PlanItem(workoutData.coverImage, workoutData.name, workoutData.iconbgColor))
            }
        }
        genePlanViewHolder.thirdItems.clear()
        genePlanViewHolder.thirdItems.addAll(items)

        // The view task is posted only after all three lists are filled, so it sees complete data.
        genePlanViewHolder.handler.post(DelayedViewTask(genePlanViewHolder, 1))
    }

    private fun run1() {
        val statsFragment: StatsFragment = target as StatsFragment

        ExerciseLoader
        statsFragment.context
        app.locale.LanguageManager.currentLocale.language.contains("")

        // Every stored record is loaded, then filtered below.
        val list: ArrayList<DayStats> = WorkoutManager.getInstance(
            AppContextHolder.get()
        ).dao.getAll()

        val listNew: ArrayList<DayStats> = ArrayList<DayStats>()
        // A record is kept if its id is in the free set or its kind counts as a first day. Other
        // records add to no total.
        list.forEach {
            if (ExerciseLists.isInFreeSet(it.id)) {
                listNew.add(it)
            } else if (ExerciseLists.isFirstDay(it.kind)) {
                listNew.add(it)
            }
        }
        statsFragment.count = listNew.size
        // All accumulators are reset, so repeated runs do not add to the previous results.
        statsFragment.selectedItems.clear()
        statsFragment.pendingItems.clear()
        statsFragment.favorited = false
        statsFragment.timeA = 0
        statsFragment.timeB = 0
        statsFragment.timeC = 0
        statsFragment.timeD = 0
        statsFragment.timeE = 0
        statsFragment.timeF = 0
        statsFragment.timeG = 0
        statsFragment.timeH = 0
        listNew.forEach {
            // Each record adds its endTime to at most one bucket: the first group in the order
            // checked. The order is one, two, three, five, four, seven, six, eight, filling timeA
            // to timeH. An id in both groupOne and groupThree counts only in timeA, and an id in
            // no group counts nowhere.
            val inGroupOne = ExerciseLists.groupOneIds.contains(it.id)
            if (inGroupOne) {
                statsFragment.timeA += it.endTime
            } else {
                val inGroupTwo = ExerciseLists.emptyGroupTwoIds.contains(it.id)
                if (inGroupTwo) {
                    statsFragment.timeB += it.endTime
                } else {
                    val inGroupThree = ExerciseLists.groupThreeIds.contains(it.id)
                    if (inGroupThree) {
                        statsFragment.timeC += it.endTime
                    } else {
                        val inGroupFive = ExerciseLists.groupFiveIds.contains(it.id)
                        if (inGroupFive) {
                            statsFragment.timeD += it.endTime
                        } else {
                            val inGroupFour = ExerciseLists.emptyGroupFourIds.contains(it.id)
                            if (inGroupFour) {
                                statsFragment.timeE += it.endTime
                            } else {
                                val inGroupSeven = ExerciseLists.groupSevenIds.contains(it.id)
                                if (inGroupSeven) {
                                    statsFragment.timeF += it.endTime
                                } else {
                                    val inGroupSix = ExerciseLists.groupSixIds.contains(it.id)
                                    if (inGroupSix) {
                                        statsFragment.timeG += it.endTime
                                    } else {
                                        val inGroupEight = ExerciseLists.groupEightIds.contains(it.id)
                                        if (inGroupEight) {
                                            statsFragment.timeH += it.endTime
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            var formatDate =
                DateUtils2.formatDate(it.lastModifiedTime)
            // selectedItems keeps each distinct date once, in the order the records first produce
            // it.
            if (!statsFragment.selectedItems.contains(formatDate)) {
                statsFragment.selectedItems.add(formatDate!!)
            }
            val formatDate2 = DateUtils2.formatDate(System.currentTimeMillis())
            val isEmpty = TextUtils.isEmpty(formatDate)
            val equals = TextUtils.equals(formatDate, formatDate2)
            // favorited turns true only for a record dated today whose height is exactly 100.0.
            if (!isEmpty && equals) {
                val height = it.height
                if (height == 100.0) {
                    statsFragment.favorited = true
                }
            }
        }
        var groupByWeek: DoubleBuffer? = null
        try {
            // A grouping exception is printed and treated the same as a null result.
            groupByWeek = WeekGrouper.groupByWeek(listNew)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (groupByWeek == null) {
            // On failure the error runnable (mode 5) is posted and the load flag is cleared. The
            // streak, totalCount and refresh steps are skipped.
            statsFragment.activity?.runOnUiThread(ShowErrorRunnable(statsFragment, 5))
            statsFragment.loadStarted.set(false)
            return
        }
        // Stat items for the first group come before those for the second.
        statsFragment.pendingItems.addAll(StatsFragment.buildStatList(groupByWeek.first))
        statsFragment.pendingItems.addAll(StatsFragment.buildStatList(groupByWeek.second))

        // Length of the run of workout days, each at most one day from the previous one
        var i: Int
        if (statsFragment.selectedItems.size != 0) {
            val dates = ArrayList<String?>(statsFragment.selectedItems.map { it as String? })
            val pastDates = ArrayList<String?>()
            // Walks the dates from last to first and drops those whose parsed time is not earlier
            // than now. A date that fails to parse is printed and still kept.
            for (index in dates.size - 1 downTo 0) {
                val dateText = dates.get(index)
                val simpleDateFormat =
                    SimpleDateFormat(StringCodec.decodeString("", ""))
                try {
                    val date = simpleDateFormat.parse(dateText)
                    if (System.currentTimeMillis() <= date.time) {
                        continue
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                pastDates.add(dates.get(index))
            }
            // Counting starts at 1. It goes up for each neighbour within 86,400,000 ms (24 hours)
            // and falls back to 1 on a larger gap or a parse error. The result is the run at the
            // end of pastDates. Example: gaps of 1 day then 2 days give 2, then 1.
            if (pastDates.size > 0) {
                if (pastDates.size > 1) {
                    i = 1
                    for (index in 1 until pastDates.size) {
                        val previousDate = pastDates.get(index - 1)
                        val currentDate = pastDates.get(index)
                        val simpleDateFormat =
                            SimpleDateFormat(StringCodec.decodeString("", ""))
                        try {
                            val time =
                                simpleDateFormat.parse(previousDate).time - simpleDateFormat.parse(currentDate)
                                    .time
                            val isConsecutiveDays = abs(time) <= 86400000L
                            if (isConsecutiveDays) {
                                i++
                                continue
                            }
                        } catch (e2: Exception) {
                            e2.printStackTrace()
                        }
                        i = 1
                    }
                } else {
                    i = 1
                }
            } else {
                // The count is 0 when every date lies in the future or at the current moment.
                i = 0
            }
        } else {
            i = 0
        }
        statsFragment.totalCount = i
        // The lists are compared with equals, so the flag is true only when the new items differ
        // from those shown.
        val updateActivityCards = statsFragment.pendingItems != statsFragment.listItems
        statsFragment.activity?.runOnUiThread(
            RefreshRunnable(
                statsFragment, updateActivityCards
            )
        )
        // The flag is cleared once the refresh is posted, not when it runs.
        statsFragment.loadStarted.set(false)
    }

    /**
     * This branch does nothing if the fragment is detached or finishing. The check is repeated
     * after the spinner is hidden, and the rest is skipped if the ticker container is null.
     */
    private fun run2() {
        val tickFragment: TickerFragment = target as TickerFragment
        if (tickFragment.isDetachedOrFinishing()) {
            return
        }

        tickFragment.lottieSpin?.visibility = View.GONE
        val cardView = tickFragment.tickerContainerB ?: return
        if (tickFragment.isDetachedOrFinishing()) {
            return
        }
        tickFragment.overlayView?.visibility = View.VISIBLE
        val bidiFormatter = BidiFormatter.getInstance()
        val textView = tickFragment.bottomText
        if (textView != null) {
            var message = tickFragment.getString(
                R.string.string_appatlashero, bidiFormatter
                    .unicodeWrap(StringCodec.decodeString("", ""))
            )
            // Locale.ROOT keeps the uppercasing independent of the device's locale rules.
            message = message.uppercase(Locale.ROOT)
            textView.text = message
        }

        // The first two animators overshoot from 0 to 1.1 and settle at 1.0, while the third runs
        // from 0 to 1.
        val firstAnimator =
            ObjectAnimator.ofFloat(cardView, StringCodec.decodeString("", ""), 0.0f, 1.1f, 1.0f)

        val secondAnimator =
            ObjectAnimator.ofFloat(cardView, StringCodec.decodeString("", ""), 0.0f, 1.1f, 1.0f)

        val thirdAnimator =
            ObjectAnimator.ofFloat(cardView, StringCodec.decodeString("", ""), 0.0f, 1.0f)

        val animatorSet = AnimatorSet()
        // The 480 ms set duration overrides each child's duration. The listener is added before
        // start, so it sees every animation event.
        animatorSet.duration = 480
        animatorSet.addListener(ShowSecondViewListener(tickFragment))
        animatorSet.playTogether(firstAnimator, secondAnimator, thirdAnimator)
        animatorSet.start()

        tickFragment.setupTicker(
            tickFragment.tickerSecondary,
            tickFragment.scaleLazy.value as TickerFragment.ExitAnimationListener
        )

        val view: View? = tickFragment.lottieLeft
        val view2: View? = tickFragment.lottieRight

        if (view != null) {
            val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
            // Both side animations move inward to a third of their margin, truncated to an int. A
            // 50 px margin becomes 16 px. Reassigning layoutParams applies the change.
            layoutParams.marginStart = ((layoutParams.marginStart.toFloat()) / 3.0f).toInt()
            view.layoutParams = layoutParams
        }
        if (view2 != null) {
            val layoutParams2 = view2.layoutParams as ConstraintLayout.LayoutParams
            layoutParams2.marginEnd = ((layoutParams2.marginEnd.toFloat()) / 3.0f).toInt()
            view2.layoutParams = layoutParams2
        }

        val mainHandler = tickFragment.mainHandler
        // The delayed action (mode 4) fires 140 ms after start, while the 480 ms animation is
        // still running.
        mainHandler.postDelayed(DelayedAction(tickFragment, 4), 140L)
    }
}
