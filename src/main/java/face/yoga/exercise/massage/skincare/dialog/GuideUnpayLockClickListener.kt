package face.yoga.exercise.massage.skincare.dialog

import android.view.View

/** The unlock button of the locked-day dialog: the chosen day goes to the listener and the dialog closes. */
class GuideUnpayLockClickListener(private val dialog: GuideUnpayLockDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.clickedUnlock = true
        val day = dialog.selectedDay
        if (day != null) {
            dialog.listener?.onDaySelected(day, dialog.dayPlan?.selectedIndex ?: 0)
        }
        dialog.dismiss()
    }
}
