/*
 * Handles a day chosen in the unpaid-lock guide dialog. It stores the plan's streak count and the
 * constructor's day as pending on NewPlanActivity, then opens the course for the chosen day.
 */
package app.callbacks

import com.google.gson.avo.DayVo
import face.yoga.exercise.massage.skincare.activity.NewPlanActivity
import face.yoga.exercise.massage.skincare.dialog.GuideUnpayLockDialog
import app.util5.FeatureGate

class UnpayLockCallback(
    val activity: NewPlanActivity,
    val day: DayVo
) : GuideUnpayLockDialog.DaySelectListener {
    override fun onDaySelected(vo: DayVo, i: Int) {
        activity.pendingIndex = FeatureGate.countStreakDays(activity.planModel)
        // The pending day is the one given at construction, while the course opened is vo from the
        // dialog.
        activity.pendingDay = day
        activity.openCourse(vo)
    }
}
