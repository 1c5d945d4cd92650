/*
 * Loads the workout days for the user's saved level and works out, once in the constructor, which
 * day to start from, how many days are unfinished and the average progress. Each day's progress
 * comes from a map keyed "levelId-dayIndex-1000", where dayIndex is the day's numeric name minus
 * one. The results are plain public fields, read back through the DayProgressSource methods.
 * label, title and subtitle return empty strings.
 */
package app.workout.progress

import android.content.Context
import app.log2.SettingsPrefs
import app.store.SafeMap
import app.strings.NetUtils
import app.workout.repo.WorkoutRepository2
import app.workout2.WorkoutCache
import com.google.gson.avo.DayVo
import face.yoga.exercise.massage.skincare.vo.ExerciseProgressVo
import kotlin.math.max
import kotlin.math.min

class DayProgressModel(context: Context) : DayProgressSource {
    @JvmField
    val context: Context
    @JvmField
    var currentLevel: Int = 0
    @JvmField
    @get:JvmName("dayVos")
    @set:JvmName("assignDayVos")
    var days: ArrayList<DayVo>? = null
    @JvmField
    var progressByKey: HashMap<String, ExerciseProgressVo>? = null
    @JvmField
    var startIndex: Int = 0
    @JvmField
    var remainingCount: Int = 0
    @JvmField
    var averageProgress: Float = 0f

    init {
        this.context = context
        progressByKey = SafeMap.loadProgressMap(false)
        val userLevel = SettingsPrefs.getIntOr(context, 0, NetUtils.decodeString("", ""))
        // currentLevel is still 0 at this point, so isNewLevel is true whenever the saved level is
        // non-zero.
        val isNewLevel = currentLevel != userLevel

        currentLevel = userLevel
        WorkoutRepository2.getInstance()
        val loadedDays = WorkoutCache.loadDays(context, WorkoutUtils.levelToId(currentLevel, context), false)
        days = loadedDays
        if (isNewLevel || startIndex == -1) {
            startIndex = 0
        }

        if (loadedDays != null && loadedDays.isNotEmpty()) {
            val currentDays = days
            if (currentDays != null && currentDays.isNotEmpty()) {
                // The saved start index replaces the value set above. A value of -1 means no index
                // was saved.
                startIndex = SettingsPrefs.getIntOr(context, -1,
                    SafeMap.startIndexKey(
                        SettingsPrefs.getIntOr(context, 0, NetUtils.decodeString("", ""))
                    )
                )
                // Only the first 30 days are scanned. For example, with a saved index of 3, days 3
                // and 4 at 100 and day 5 at 40, startIndex becomes 5. If every day from the saved
                // index to the last scanned day is at 100, startIndex becomes -1.
                val maxPosition = min(30, days!!.size)

                var index = startIndex
                if (index > -1) {
                    while (index < maxPosition) {
                        val progress = progress(days!![index])
                        if (progress < 100) {
                            startIndex = index

                            break
                        }
                        if (index == maxPosition - 1) {
                            if (progress(days!![index]) >= 100) {
                                startIndex = -1
                            }
                        }
                        index++
                    }
                } else if (progress(days!![0]) < 100) {
                    startIndex = 0
                }
            }
            val dayCount = days!!.size
            remainingCount = dayCount

            averageProgress = 0f
            // Every entry for the current level adds to the sum, and each one at 100 or more
            // lowers remainingCount, which is then clamped at zero. The sum is divided by the
            // number of days, not entries. For example, 10 days with entries of 100 and 50 give
            // remainingCount 9 and averageProgress 15.
            for (key in progressByKey!!.keys) {
                val progressVo = progressByKey!![key]
                if (progressVo != null && progressVo.level == WorkoutUtils.levelToId(currentLevel, context)) {
                    averageProgress += progressVo.progress.toFloat()
                    if (progressVo.progress >= 100) {
                        remainingCount--
                    }
                }
            }
            remainingCount = max(remainingCount, 0)
            averageProgress /= dayCount.toFloat()
        }
    }

    override fun label(vo: DayVo?) = ""

    override fun title(item: DayVo) = ""

    override fun subtitle(item: DayVo) = ""

    override fun days(): List<DayVo> {
        return days!!
    }

    override fun currentLevel(): Int {
        return currentLevel
    }

    override fun progress(vo: DayVo): Int {
        val levelId = WorkoutUtils.levelToId(currentLevel, context)
        // For example, level id 1290 and a day named "4" give the key "1290-3-1000". A missing key
        // counts as 0, and a non-numeric name throws NumberFormatException.
        val key = levelId.toString() + "-" + (vo.name.toInt() - 1) + "-1000"
        var progress = 0
        if (progressByKey!!.containsKey(key)) {
            progress = progressByKey!![key]!!.progress
        }
        return progress
    }

    override fun startIndex() = startIndex

}
