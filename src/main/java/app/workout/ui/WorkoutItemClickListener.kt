/*
 * Opens the clicked pick through the adapter's optional DisSearchClickHandler. A single workout
 * goes to openCourse; otherwise a workout list goes to openWorkoutList, both with the code 1133. A
 * null handler does nothing.
 */
package app.workout.ui

import android.view.View
import workout.WorkoutPick

class WorkoutItemClickListener(
    private val entity: WorkoutPick,
    private val listener: WorkoutAdapter
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val entity = entity
        if (entity.hasSingleWorkout()) {
            listener.listener?.openCourse(
                v!!.context,
                entity.singleWorkout,
                1133,
                ""
            )
        } else if (entity.hasWorkoutList()) {
            listener.listener?.openWorkoutList(
                v!!.context,
                entity.workoutList,
                1133
            )
        }
    }
}
