/*
 * Holds the course screen's state: two lazily built day-progress plans, a card cache keyed by
 * small integers, a loading flag and two optional listener hubs that are detached when the model
 * is cleared. buildPlanGroup turns a plan's average progress and completed-day count into a
 * TrainingCard. loadPlanWorkouts fills the cache once and then serves it. loadWeekGroups and
 * hasWorkout hand their work to helper classes that receive this model. startWorkout checks
 * whether a workout's videos are already stored for the chosen presets, then either reports
 * completion at once or starts the work that reports progress to the listener.
 */
package app.transfer

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.AdController
import app.analytics.PresetTable
import app.transfer.FailureHandler as DauTracker
import app.transfer.ProgressAction as SendEventCoroutine
import app.context.AppContextHolder
import app.core.CalendarAssets
import app.listener2.CallbackHub
import app.listener2.WorkoutListenerHub
import app.log2.ExerciseLists
import app.log2.SettingsPrefs
import app.model2.TrainingCard
import app.strings.NetUtils
import app.model2.PlanWeekGroup
import app.workout.progress.DayProgressModel2
import com.google.gson.avo.DayVo
import com.google.gson.avo.WorkoutVo
import com.google.gson.avo.module.WorkoutData
import face.yoga.exercise.massage.skincare.R
import media.download.VideoDownloader
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 课程页面的ViewModel
 * */
class CourseViewModel(handle: SavedStateHandle) : ViewModel() {
    /**
     * Optional hubs; when set, onCleared detaches them.
     */
    var workoutListenerHub: WorkoutListenerHub? = null
    var callbackHub: CallbackHub? = null
    @JvmField val tag: String = CourseViewModel::class.java.simpleName

    var isFirstLoad = true

    /**
     * Set to false by startWorkout when nothing has to be fetched, and by WorkoutLoadCallback when
     * loading fails.
     */
    @JvmField val loading = AtomicBoolean(false)
    /**
     * LoadPlanWorkoutsCoroutine writes this on Dispatchers.IO under keys 0 and 1.
     * LoadPlanGroupCoroutine reads it using a plan's initialMode as the key.
     */
    val workoutCache = ConcurrentHashMap<Int, TrainingCard>()

    /**
     * Each plan is created by its factory on the first read of value, for example inside
     * LoadPlanWorkoutsCoroutine on the IO dispatcher. The default lazy mode synchronizes that
     * first creation.
     */
    val firstPlan: Lazy<DayProgressModel2> = lazy(DefaultJobFactory())
    val secondPlan: Lazy<DayProgressModel2> = lazy(SingleJobFactory())

    /**
     * Returns null when any step throws, such as a resource lookup or the number format. For
     * example, completedCount 0 gives the fallback title and 3 gives plan_days_completed filled
     * with "3".
     */
    fun buildPlanGroup(
        context: Context,
        plan: DayProgressModel2,
        data: WorkoutData
    ): TrainingCard? {
        return try {
            // The progress is truncated by toInt (42.7 becomes 42). English symbols keep the
            // digits and separators the same whatever the device locale.
            val av = DecimalFormat(NetUtils.decodeString("", ""), DecimalFormatSymbols(Locale.ENGLISH)).format(plan.averageProgress.toInt())
            val av2 = av.replace(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
            val completeDays = plan.completedCount
            val title = if (completeDays == 0)
                context.getString(R.string.plan_session_title_fallback)
            else if (completeDays > 1)
                context.getString(R.string.plan_days_completed, "$completeDays")
            else
                context.getString(R.string.plan_days_completed, "$completeDays")
            // The percent label is the formatted text with "%" appended; the card also carries the
            // raw integer progress, the plan's mode, its selected index and the given data.
            TrainingCard(plan.averageProgress.toInt(), "${av2}%", title, plan.initialMode, plan.selectedIndex, data)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun onCleared() {
        workoutListenerHub?.detach()
        callbackHub?.detach()
    }

    /**
     * The value i acts as a phase; only phase 0 resets the listener. The download check has two
     * steps: first all action ids against the alt preset, then only the body-part actions against
     * the default preset. HasWorkoutCoroutine repeats this same check, so the two must stay in
     * step.
     */
    fun startWorkout(workoutVo: WorkoutVo, listener: ProgressListener, i: Int) {
        val downloadScope = VideoDownloader.scope
        val appContext = AppContextHolder.get()
        val actionIdList = workoutVo.actionIdList
        val lowPreset = PresetTable.lowPreset
        val altPreset = PresetTable.selectAltPreset(workoutVo.workoutId, false)
        val lowActionsDownloaded = VideoDownloader.isDownloaded(appContext, actionIdList, altPreset)
        var needsLow = !lowActionsDownloaded
        // Actions whose ids appear in bodyPartCodes. When the first check passes, these are the
        // only ones checked a second time, against the default preset.
        val finalActionList = actionIdList.filter { ExerciseLists.bodyPartCodes.contains(it) }
        if (lowActionsDownloaded) {
            if (finalActionList.isNotEmpty()) {
                val downloadScope2 = VideoDownloader.scope
                val appContext2 = AppContextHolder.get()
                val lowPreset2 = PresetTable.lowPreset
                val defaultPreset = PresetTable.selectDefaultPreset(workoutVo.workoutId, false)
                // Example: actions [a, b, c] are present for the alt preset and only b is a
                // body-part code, so just [b] is checked for the default preset.
                needsLow = !VideoDownloader.isDownloaded(appContext2, finalActionList, defaultPreset)
            }
        }
        if (needsLow) {
            if (i == 0) {
                listener.reset()
            }
            val workoutId = workoutVo.workoutId
            val actionIdList2 = workoutVo.actionIdList
            // The total counts both passes. For example, 2 body-part actions plus 5 actions gives
            // 7.
            val total = finalActionList.size + actionIdList2.size
            System.currentTimeMillis()
            NetUtils.decodeString("", "")
            val preset = PresetTable.selectAltPreset(workoutId, false)
            val tracker = DauTracker(this, listener)
            val sender =
                SendEventCoroutine(total, i, workoutId, this, listener, finalActionList, actionIdList2)
            // When the alt-preset videos are already present, sender is invoked directly with the
            // full list's size and true, and nothing is downloaded. Otherwise the full list is
            // downloaded, and DownloadCallback passes the result to tracker and sender.
            if (lowActionsDownloaded) sender.invoke(actionIdList2.size, true) else VideoDownloader.downloadVideos(actionIdList2, preset, DownloadCallback(tracker, sender))
        } else {
            // Nothing is missing, so the loading flag is cleared and the listener completes at
            // once.
            loading.set(false)
            listener.complete()
        }
    }

    suspend fun loadPlanWorkouts(activity: FragmentActivity): List<TrainingCard?> {
        // If only one of the two cards was built and cached, that single card is returned and the
        // other is never retried.
        if (!workoutCache.isEmpty()) {
            return workoutCache.values.toList()
        }
        return LoadPlanWorkoutsCoroutine(this, activity).invoke()
    }

    /** The plan's days in weeks of seven (the last week also takes the days left over). */
    fun loadWeekGroups(plan: DayProgressModel2, context: Context, workoutId: Long, groupId: Int): List<PlanWeekGroup> =
        LoadPlanGroupCoroutine(this, plan, context, workoutId, groupId).invoke()

    /** Loads the workout; first is true when it is saved and its videos are downloaded. */
    suspend fun hasWorkout(context: Context, workoutId: Long, position: Int, checkActions: Boolean): Pair<Boolean, WorkoutVo?> =
        HasWorkoutCoroutine(this, context, workoutId, position, checkActions).invoke()

    companion object {

        @JvmStatic
        fun buildWorkoutData(item: DayVo?, trainingCard: TrainingCard?, plan: DayProgressModel2?): WorkoutData? {
            if (item == null) return null

            if (null == trainingCard) {
                return null
            }
            var dayNum = item.name.toIntOrNull() ?: 1
            // The prefix decrement changes dayNum before both the stored value and the day field
            // read it.
            SettingsPrefs.putIntAndCommit(AppContextHolder.get(), --dayNum, NetUtils.decodeString("", ""))
            val description = if (plan != null) plan.getDayDescription(item) else item.name
            return WorkoutData().apply {
                val target = trainingCard.workoutData
                this.id = target.id
                this.day = dayNum
                this.levelType = target.levelType
                this.videoLockType = 0
                this.name = description
                this.progress = if (plan != null) plan.getProgress(item) else -1
                this.content = target.content
                // The duration is computed from the item's own day list, not copied from the card.
                this.setTimes(AdController.calcTotalDuration(AppContextHolder.get(), item.dayList))
                this.coverImage = CalendarAssets.dayCoverPath(this.day + 1, this.id)
            }
        }


    }
}
