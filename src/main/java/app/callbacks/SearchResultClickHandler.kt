/*
 * Logs analytics when the search result at the given index is clicked, only for workout results. A
 * missing adapter, a missing list, an out of range index or any other item type does nothing.
 */
package app.callbacks

import app.analytics.WorkoutEvaluationIndexHelper
import app.core.AppConstants
import app.strings.NetUtils
import app.core.EventLogger
import com.google.gson.avo.module.WorkoutData
import com.google.gson.avo.module.DisSearchConfigAdapter
import face.yoga.exercise.massage.skincare.activity.DisSearchV2Activity

class SearchResultClickHandler(private val activity: DisSearchV2Activity, private val keyword: String) : Function1<Int, Unit> {

    override fun invoke(index: Int) {
        val resultAdapter = activity.resultAdapter ?: return
        val items = resultAdapter.items ?: return
        // getOrNull turns an out of range index into null instead of throwing.
        val resultItem = items.getOrNull(index) as DisSearchConfigAdapter.SearchResultVo?

        resultItem?.item?.let { item ->
            when (item) {
                is WorkoutData -> {
                    val key = AppConstants.getErrorMessage(1129)
                    EventLogger.logEvent(activity, NetUtils.decode("", ""), "${item.id}_$key")
                    // For example, id 12 and keyword mask give 1_12_mask, and a label of 45
                    // characters is cut to its first 38.
                    val label = "1_${item.id}_$keyword"
                    // Event values are cut to stay below 40 characters
                    EventLogger.logEvent(activity, NetUtils.decode("", ""), label.substring(0, if (label.length >= 40) 38 else label.length))
                    // Also records the day event under the same key used in the first event.
                    WorkoutEvaluationIndexHelper.logDayEventWithSecond(activity, item.id, key)
                }
                else -> {}
            }
        }
    }
}
