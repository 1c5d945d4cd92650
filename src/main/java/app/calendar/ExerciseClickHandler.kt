/*
 * Reacts to clicks in a plan week row: only a click on the training card view, with a card
 * present, logs an event and opens NewPlanActivity for that card's level and workout.
 */
package app.calendar

import android.view.View
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.NewPlanActivity
import kotlin.jvm.functions.Function3
import app.model2.PlanWeekGroup
import app.strings.NetUtils
import app.context.AppContextHolder
import app.core.EventLogger

class ExerciseClickHandler(private val owner: WorkoutPlanWeekViewHandler) :
    Function3<View?, PlanWeekGroup, Int, Unit> {

    override fun invoke(view: View?, data: PlanWeekGroup, index: Int) {
        if (view?.id != R.id.layout_training_card) return

        val trainingCard = data.trainingCard ?: return
        val workoutData = trainingCard.workoutData

        // The event value is the workout id followed by the one-based index, so id 7 at index 2
        // gives "73".
        EventLogger.logEvent(
            AppContextHolder.getContext(),
            NetUtils.decodeString("", ""),
            "${workoutData.id}${index + 1}"
        )

        // With no live activity nothing opens, though the event has already been logged.
        val activity = owner.activityIfAlive ?: return
        NewPlanActivity.Launcher.start(activity, trainingCard.level, workoutData)
    }
}
