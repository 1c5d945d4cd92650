/*
 * Forwards a day picked in the unpaid lock dialog to the owner's startPlanWorkout, with the
 * training card and view captured when the dialog was built; position is ignored.
 */
package app.calendar

import android.view.View
import com.google.gson.avo.DayVo
import face.yoga.exercise.massage.skincare.dialog.GuideUnpayLockDialog
import app.model2.TrainingCard

class UnpayLockCallback(
    private val owner: WorkoutPlanWeekViewHandler,
    private val workout: TrainingCard,
    private val view: View?
) : GuideUnpayLockDialog.DaySelectListener {

    override fun onDaySelected(dayVo: DayVo, position: Int) {
        owner.startPlanWorkout(dayVo, workout, view)
    }
}
