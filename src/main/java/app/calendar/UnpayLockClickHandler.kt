/*
 * Opens the unpaid lock dialog for a tapped day; it needs a live Activity as the owner's context,
 * a training card and workout data built from the day, card and plan progress, and silently stops
 * if any is missing. The dialog later starts the workout through UnpayLockCallback.
 */
package app.calendar

import android.app.Activity
import app.transfer.CourseViewModel
import android.view.View
import com.google.gson.avo.DayVo
import face.yoga.exercise.massage.skincare.dialog.GuideUnpayLockDialog
import kotlin.jvm.functions.Function3
import app.strings.NetUtils

class UnpayLockClickHandler(private val owner: WorkoutPlanWeekViewHandler) :
    Function3<View?, DayVo, Int, Unit> {

    override fun invoke(view: View?, day: DayVo, position: Int) {
        val activity = owner.context as? Activity ?: return
        if (activity.isFinishing) return
        if (activity.isDestroyed) return

        val adapter = owner.weekAdapter ?: return
        // Only the first adapter item's card is used, whichever row was tapped; position is
        // unused.
        val trainingCard = adapter.items?.firstOrNull()?.trainingCard ?: return
        val workout = CourseViewModel.buildWorkoutData(day, trainingCard, owner.planProgress) ?: return

        val dialog = GuideUnpayLockDialog.FACTORY.create(
            activity,
            workout,
            NetUtils.decodeString("", ""),
            UnpayLockCallback(owner, trainingCard, view)
        )
        dialog.show()
    }
}
