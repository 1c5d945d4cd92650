/*
 * Called with a source tag and a list position. When the tag matches the expected value, it looks
 * up the adapter item and, for a DayStats item, logs an event once per durationMillis value.
 * Values already in fragment.seenIds are ignored, so repeated calls for the same item log nothing.
 * Values outside ExerciseLists.basicIds also get a day event logged through
 * WorkoutEvaluationIndexHelper.
 */
package app.ui8

import app.analytics.WorkoutEvaluationIndexHelper
import app.context.AppContextHolder
import app.core.EventLogger
import app.core.AppConstants
import app.log2.ExerciseLists
import analysis.persistence.DayStats
import app.strings.NetUtils

class RecommendationClickHandler(private val fragment: StatsFragment) : (String, Int) -> Unit {

    override operator fun invoke(source: String, position: Int) {
        val sourceType: String = NetUtils.decodeString("", "")
        if (source == sourceType) {
            val adapter = fragment.adapter ?: return
            val immutableList = adapter.items ?: return
            // A missing adapter, a missing item list or an out-of-range position ends the call
            // silently.
            val dayStats = immutableList.getOrNull(position) ?: return

            if (dayStats is DayStats) {

                val sevenDayActivity = dayStats

                val durationMillis: Long = sevenDayActivity.durationMillis

                if (fragment.seenIds.contains(durationMillis)) {
                    return
                } else {
                    fragment.seenIds.add(durationMillis)
                    val id = durationMillis
                    val isBasic = ExerciseLists.basicIds.contains(id)

                    EventLogger.log(fragment.context, NetUtils.decodeString("", ""), "${durationMillis}_9")
                    if (isBasic) {
                        return
                    } else {
                        WorkoutEvaluationIndexHelper.logDayEventWithSecond(
                            AppContextHolder.getAppContext(),
                            durationMillis,
                            AppConstants.getErrorMessage(1119)
                        )
                        return
                    }
                }
            }
        }
    }
}
