/*
 * Opens the clicked pick through the adapter's listener: the single workout as a course when
 * present, otherwise the workout list, both passing 1130. A pick with neither part does nothing.
 */
package app.workout.ui

import android.view.View
import workout.WorkoutPick

class EntityClickListener(
    private val entity: WorkoutPick,
    private val entityWorkoutAdapter: TextListAdapter
) : View.OnClickListener {

    override fun onClick(view: View) {
        val containsFile = entity.hasSingleWorkout()
        // When both parts exist, the single workout wins, matching the order the adapters use when
        // binding.
        if (containsFile) {
            entityWorkoutAdapter.listener?.openCourse(
                view.context,
                entity.singleWorkout,
                1130,
                ""
            )
        } else if (entity.hasWorkoutList()) {
            entityWorkoutAdapter.listener?.openWorkoutList(
                view.context,
                entity.workoutList,
                1130
            )
        }

    }
}
