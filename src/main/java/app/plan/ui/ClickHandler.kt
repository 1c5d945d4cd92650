/*
 * Runs one of two click actions chosen by mode, casting target to the type that mode expects. Mode
 * 0 moves a PlanGeneratingActivity host on to screen 1 and logs a "next_" event keyed by the plan;
 * any other mode logs a quit choice and finishes the exit activity with false.
 */
package app.plan.ui

import android.view.View
import app.core.EventLogger
import app.events.BundleLogger
import com.google.android.ui.BaseExit3DActivity
import face.yoga.exercise.massage.skincare.activity.PlanGeneratingActivity

class ClickHandler(
    val target: Any,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // The cast throws ClassCastException if target does not match the mode it was
                // built with.
                val framePager = target as PlanDatesFragment
                val activity = framePager.hostActivity
                if (activity is PlanGeneratingActivity) {
                    activity.backPending = false
                    activity.adjustStep(false)
                    activity.navigate(1)
                    BundleLogger.logBundleEvent(
                        framePager.context,
                        J.a_2.c("", ""),
                        "next_${framePager.getPlanKey(false)}",
                        J.a_2.c("", "")
                    )
                }
            }
            else -> {
                val exitActivity = target as BaseExit3DActivity
                EventLogger.logEvent(
                    exitActivity,
                    "exe_quit_click_choice",
                    exitActivity.buildResultKey(1)
                )
                exitActivity.finishWithResult(false)
            }
        }
    }
}
