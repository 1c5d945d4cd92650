/*
 * Callback that takes a view, a position and a state. It first records a key on the presenter,
 * then, for a WorkoutData item, logs an event and a day evaluation entry. Nothing happens while
 * the presenter is paused. The key is stored before the RecyclerView, listener and item checks, so
 * it is kept even when nothing gets logged.
 */
package app.core

import app.context.AppContextHolder
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.WorkoutEvaluationIndexHelper
import app.strings.NetUtils
import com.google.gson.avo.module.WorkoutData

class WorkoutExposureHandler2(private val presenter: WorkoutHistoryPresenter) :
    (View, Int, Int) -> Unit {
    override fun invoke(view: View, position: Int, state: Int) {
        if (presenter.paused) return
        // Key combines the row (state) and the position inside it
        presenter.recordedKeys.add((state + 1) * 10 + position)
        if (view !is RecyclerView) return
        val listener = presenter.listener ?: return
        val data = listener.items ?: return
        // The item is looked up by state, not by position.
        val item = data.getOrNull(state) ?: return
        if (item is WorkoutData) {
            // A non-empty tag takes priority; otherwise the workout list id is used, and it
            // appears as "null" in the string when the list is null.
            val exerciseId = if (!presenter.tag.isNullOrEmpty())
                "${item.id}_${presenter.sourceType}_${presenter.tag}"
            else "${item.id}_${presenter.sourceType}_${presenter.workoutList?.id}"
            EventLogger.log(
                presenter.context, NetUtils.decodeString(
                    "",
                    ""
                ), exerciseId
            )
            // The item id is passed as the time in milliseconds, with the presenter's source type
            // as a string.
            WorkoutEvaluationIndexHelper.logDayEventWithSecond(
                context = AppContextHolder.getContext(),
                timeInMillis = item.id,
                source = presenter.sourceType.toString()
            )
        }
    }
}
