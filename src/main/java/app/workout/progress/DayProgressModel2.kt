/*
 * Supplies one plan's days, per-day progress and day, description and season labels, picking the
 * wizard tables for mode 0 and the setup tables for mode 1. refresh() runs in the constructor: it
 * loads the shared progress map and the plan's days, then works out the selected day, the count of
 * unfinished days and the average progress. The getters read those loaded fields, so dayList and
 * getProgress depend on refresh having set days and progressMap to non-null values. Progress
 * entries are keyed as "<levelId>-<zero-based day>-1000".
 */
package app.workout.progress

import app.store.SafeMap as ProgressCache
import app.config2.SetupPages
import app.config2.WizardPages
import app.core.UrlUtils
import app.log2.SettingsPrefs
import app.log2.UserState
import app.strings.NetUtils
import app.workout.repo.WorkoutRepository2
import app.workout2.WorkoutCache
import android.content.Context
import android.text.TextUtils
import com.google.gson.avo.DayVo
import face.yoga.exercise.massage.skincare.vo.ExerciseProgressVo
import app.context.AppContextHolder
import java.util.HashMap

class DayProgressModel2 internal constructor(private val mode: Int, val context: Context) : DayProgressSource {
    /** The kind of plan: 0 the wizard's, 1 the setup's. */
    val type: Int
        get() = mode


    /**
     * Java callers see this getter as dayVos().
     */
    @get:JvmName("dayVos")
    var days: List<DayVo>? = null
        private set

    /**
     * Holds the index of the first day below 100 within the first 30 days, or -1 when all of them
     * are finished. Only refresh sets it.
     */
    var selectedIndex = 0
        private set
    var completedCount = 0
        private set
    var averageProgress = 0f
        private set

    private var progressMap: HashMap<String, ExerciseProgressVo>? = null

    init {
        refresh()
    }

    /**
     * Throws if loadDays returned null.
     */
    override val dayList: List<DayVo>
        get() = days!!

    override val initialMode: Int
        get() = mode

    override fun getDayLabel(dayVo: DayVo): String {
        val day = dayVo.name.toIntOrNull()
        if (day != null) {
            // Seven days share one theme: day 15 gives week 2 and therefore themeIds[2]. A
            // non-numeric name, a mode other than 0 or 1, or a week past the end of the table all
            // give "".
            val week = day / 7
            val strId = when (mode) {
                0 -> WizardPages.themeIds.getOrNull(week)
                1 -> SetupPages.themeIds.getOrNull(week)
                else -> null
            } ?: return ""

            return context.getString(strId)
        } else return ""
    }

    override fun getProgress(dayVo: DayVo): Int {
        val level = WorkoutUtils.levelToId(mode, context)
        val day = dayVo.name
        // Day names are 1-based and keys are 0-based, so day "5" under level 1290 reads
        // "1290-4-1000". Unlike the other getters, toInt throws on a non-numeric name.
        val dayLevel = (level.toString()) + "-" + (day.toInt() - 1) + "-1000"
        var progress = 0
        // A day with no entry counts as 0.
        if (progressMap!!.containsKey(dayLevel)) {
            progress = progressMap!![dayLevel]!!.progress
        }
        return progress
    }

    override fun getDayDescription(dayVo: DayVo): String {
        val day = dayVo.name.toIntOrNull()
        if (day != null) {
            val strId = when (mode) {
                // The table is indexed by the day number itself, where getDayLabel divides by 7
                // first.
                0 -> WizardPages.stepResIds[day]
                1 -> SetupPages.stepResIds[day]
                else -> null
            } ?: return ""

            return context.getString(strId)
        } else return ""
    }

    override fun getSeasonLabel(vo: DayVo): String {
        val day = vo.name.toIntOrNull()
        if (day != null){
            val fashionShowMonth = UserState.getInstance().fashionShowMonth
            val appContext = AppContextHolder.getContext()
            val levelId: Long = WorkoutUtils.levelToId(mode, appContext)
            // Level 1290 uses offset 0, and every other level offsets by its own id.
            val seasonId: Long = if (levelId == 1290L) 0L else levelId
            // fashionShowMonth falls in one of three bands: 0 to 29, 30 to 50, and everything
            // else, including negative values.
            val seasonType: String = if (fashionShowMonth in 0..29) {
                NetUtils.decodeString("", "")
            } else if (fashionShowMonth in 30..50) {
                NetUtils.decodeString("", "")
            } else {
                NetUtils.decodeString("", "")
            }
            // Themes cycle from 1 to 12. With offset 0, day 14 gives 13 % 12 + 1 = 2, and with
            // offset 1300, day 14 gives 1313 % 12 + 1 = 6.
            val seasonTheme: String = seasonType + "_" + ((day - 1 + seasonId) % 12 + 1L)
            val baseUrl: String = UrlUtils.baseUrl
            return if (TextUtils.isEmpty(seasonTheme)) {
                ""
            } else {
                NetUtils.decodeString("", "") + seasonTheme
            }
        }

        return ""
    }

    override val selectedDay: Int
        get() = selectedIndex

    fun refresh() {
        // The progress map is loaded first because the selection scan below reads it through
        // getProgress.
        progressMap = ProgressCache.loadProgressMap(false)
        WorkoutRepository2.getInstance()
        val levelId = WorkoutUtils.levelToId(mode, context)
        days = WorkoutCache.loadDays(context, levelId, false)

        // A -1 left by an earlier call becomes 0. With no days, refresh returns here and keeps the
        // counts from the previous call, which are 0 on the first call.
        if (selectedIndex == -1) selectedIndex = 0
        if (days.isNullOrEmpty()) return

        //finds the first item with progress less than 100
        //check to see if all the items have progress 100 or more
        selectedIndex =
                SettingsPrefs.getIntOr(context, -1, ProgressCache.startIndexKey(mode))
        val totalDays = Math.min(30, days!!.size)
        if (selectedIndex > -1) {
            for (i in 0 until totalDays) {
                if (getProgress(days!![i]) < 100) {
                    selectedIndex = i
                    break
                }

                if (i == totalDays - 1 && getProgress(days!![i]) >= 100) {
                    selectedIndex = -1
                }
            }
        } else if (getProgress(days!![0]) < 100) {
            selectedIndex = 0
        }

        // completedCount starts at the day count and drops by one for each entry at 100 or more,
        // floored at 0, so 30 days with 12 finished entries leave 18.
        completedCount = days!!.size
        val originCount = completedCount
        averageProgress = 0f

        if (progressMap == null)
            return
        else {
            if (progressMap!!.isNotEmpty()) {
                // The loop walks a copy, so changes made to progressMap during the loop do not
                // affect it.
                val temp = HashMap<String, ExerciseProgressVo>(
                        progressMap!!
                )
                val iterator = temp.keys
                for (key in iterator) {
                    val progressVo = temp[key]
                    if (progressVo != null
                            && progressVo.level == WorkoutUtils.levelToId(mode, context)) {
                        averageProgress += progressVo.getProgress()
                        if (progressVo.getProgress() >= 100)
                            completedCount--
                    }
                }

                completedCount = Math.max(completedCount, 0)
                // The divisor is the full day count, including days with no entry, so 30 days
                // whose entries sum to 1500 give 50.
                averageProgress /= originCount.toFloat()
            }
        }
    }

}
