/*
 * Looks up a workout by id when invoked and hands the result to a UI target, chosen by kind.
 */
package app.calendar

import app.explore.ExploreData
import app.tasks2.UiTaskRunnable
import face.yoga.exercise.massage.skincare.dialog.RecommendDialog

class DeferredAction(
    val target: Any?,
    val argument: Long,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        val id = argument
        // Kind 0 expects a WorkoutCardHolder and posts UiTaskRunnable code 4 on its handler, which
        // must be non-null; any other kind expects a RecommendDialog and runs code 5 on its
        // activity's UI thread. A mismatched target fails the cast.
        when (kind) {
            0 -> {
                val holder = target as WorkoutCardHolder
                val found = ExploreData.getWorkoutData(id)
                holder.workout = found
                val anchor = holder.handler!!
                anchor.post(UiTaskRunnable(holder, 4))
            }
            else -> {
                RecommendDialog.defaultValue
                val dialog = target as RecommendDialog
                dialog.context
                val item = ExploreData.getWorkoutData(id)
                dialog.workout = item
                val r = UiTaskRunnable(dialog, 5)
                dialog.activity.runOnUiThread(r)
            }
        }
    }
}
