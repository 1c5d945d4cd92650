/*
 * Forwards a day picked in GuideUnpayLockDialog to the owner's startPlanWorkout with the stored
 * card and the owner's current view; index is unused.
 */
package app.calendar

import android.view.View
import app.model2.TrainingCard
import com.google.gson.avo.DayVo
import face.yoga.exercise.massage.skincare.dialog.GuideUnpayLockDialog

class UnpayLockAdapter(
    val owner: WorkoutPlanWeekViewHandler,
    val source: TrainingCard
) : GuideUnpayLockDialog.DaySelectListener {
    override fun onDaySelected(vo: DayVo, index: Int) {
        val view = owner.view
        owner.startPlanWorkout(vo, source, view)
    }
}
