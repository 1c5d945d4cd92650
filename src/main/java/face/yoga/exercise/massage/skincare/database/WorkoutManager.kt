/*
 * Saves daily workout stats and builds a paged display list grouped by calendar week.
 * getWorkoutItems filters a page of DayStats rows, opens a ProgressRecord header whenever a record
 * falls outside the current week, and adds one ProfileSnapshot per record. Passing the previous
 * page's last header as lastProgress lets a week that spans two pages continue without a second
 * header.
 */
package face.yoga.exercise.massage.skincare.database

import android.content.Context
import analysis.persistence.DayStats
import analysis.persistence.DayStatsDao
import app.log2.ExerciseLists
import app.model2.ListItem
import app.model2.ProfileSnapshot
import app.model2.ProgressRecord
import app.util6.AppConfig
import locale.LocaleUtils
import java.util.Calendar

class WorkoutManager {

    lateinit var workoutDao: DayStatsDao

    val dao: DayStatsDao
        get() = workoutDao

    /** 保存运动记录数据 */
    fun saveWorkout(w: DayStats) {
        if (w.sessionCount == 0) {
            workoutDao.insert(w)
        } else {
            workoutDao.update(w)
        }
    }

    /** 获取运动记录数据 */
    fun getWorkoutItems(context: Context, lastProgress: ProgressRecord?, offset: Int, limit: Int): ArrayList<ListItem> {
        val items = ArrayList<ListItem>()
        val ws = workoutDao.getRange(limit, offset)

        AppConfig.getInstance()
        val isZh =
            LocaleUtils.getLocaleCode()
                .contains("")

        val filterWs = ArrayList<DayStats>()
        // Keeps only the records whose durationMillis is in the free set or whose rank counts as a
        // first day.
        for (w in ws) {
            if (ExerciseLists.instance.isInFreeSet(w.durationMillis)) {
                filterWs.add(w)
            } else if (ExerciseLists.isFirstDay(w.rank)) {
                filterWs.add(w)
            }
        }

        var progress = lastProgress
        for (w in filterWs) {
            if (
                !ExerciseLists.instance.isInFreeSet(w.durationMillis) &&
                !ExerciseLists.isFirstDay(w.rank)
            ) {
                continue
            }

            // Bounds of the week (Sunday to Saturday) containing the record
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = w.lastModifiedTime
            // SUNDAY is 1 in Calendar, so this steps back to the week's Sunday: a Wednesday
            // (DAY_OF_WEEK 4) moves back 3 days. Weeks are always Sunday to Saturday, whatever the
            // locale's first day.
            calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar[Calendar.DAY_OF_WEEK])
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            val startTime = calendar.timeInMillis
            // The calendar now sits on Sunday, so this adds 6 days; a record on Wednesday the 10th
            // gives bounds from Sunday the 7th 00:00:00.000 to Saturday the 13th 23:59:59.999.
            calendar.add(Calendar.DAY_OF_MONTH, Calendar.SATURDAY - calendar[Calendar.DAY_OF_WEEK])
            calendar[Calendar.HOUR_OF_DAY] = 23
            calendar[Calendar.MINUTE] = 59
            calendar[Calendar.SECOND] = 59
            calendar[Calendar.MILLISECOND] = 999
            val endTime = calendar.timeInMillis

            if (
                !ExerciseLists.collectFilteredIds(false).contains(w.durationMillis) &&
                !ExerciseLists.isFirstDay(w.rank)
            ) {
                continue
            }

            // Read before any header is added, so when a new week starts this holds the previous
            // week's last snapshot, or null.
            val lastItem = if (items.size > 0) items[items.size - 1] else null

            val week = w.lastModifiedTime
            if (
                progress == null ||
                week < progress.startTime ||
                week > progress.endTime
            ) {
                // A new header starts when there is no current week or the record lies outside it;
                // its totals come from every stored record between the bounds, not only from this
                // page.
                progress = ProgressRecord(startTime, endTime)

                val water = ProgressRecord(startTime, endTime)
                val workoutList = workoutDao.getBetween(startTime, endTime)
                var elapsedDays = 0L
                val progressDays = workoutList.size
                for (exercisePlan in workoutList) {
                    // elapsed sums endTime plus updatedAt over the week's records, and status is
                    // their count; two records with 100+20 and 50+30 give elapsed 200 and status
                    // 2.
                    elapsedDays += exercisePlan.endTime +
                            exercisePlan.updatedAt
                }
                water.elapsed = elapsedDays
                water.status = progressDays
                progress.elapsed = elapsedDays
                progress.status = progressDays
                progress.ratio = water.ratio
                items.add(progress)

                // Marks the last snapshot of the previous week on this page, so each finished week
                // group ends with isChecked set.
                if (lastItem is ProfileSnapshot) {
                    lastItem.isChecked = true
                }
            }

            val snapshot = ProfileSnapshot()
            snapshot.copyFrom(w)

            items.add(snapshot)
        }
        // No header follows the last group, so the loop cannot mark it; its final snapshot is
        // marked here.
        if (!items.isEmpty()) {
            val itemAt = items[items.size - 1]
            if (itemAt is ProfileSnapshot) {
                itemAt.isChecked = true
            }
        }
        return items
    }

    companion object {

        @Volatile private var instance: WorkoutManager? = null

        /** The manager's single instance is made here. */
        val factory: Companion
            get() = this

        fun getInstance(context: Context): WorkoutManager {
            return instance
                    ?: synchronized(this) {
                        if (instance == null) {
                            instance =
                                WorkoutManager().apply {
                                    workoutDao =
                                        WorkoutRepository.getInstance(context).getWorkoutDao()
                                }
                            instance!!
                        } else {
                            instance!!
                        }
                    }
        }

    }

}
