/*
 * Dispatches a throttled view click to one of four actions chosen by an integer kind, casting the
 * stored target to the type that kind needs. Kind 0 finishes an analysis report screen, 1 asks a
 * video course screen to go back, and 2 hands a scan result fragment to a bitmap saver run through
 * CompatUtils.runInBackground. Any other value treats the target as a plan reminder fragment. If
 * the target does not match its kind, the cast throws ClassCastException when the click arrives.
 */
package app.callbacks

import app.core.ThrottledViewClick
import app.analytics.util.safeLog
import app.locale.util.CompatUtils
import app.ui8.CacheBitmapSaver
import app.ui8.ScanResultFragment
import app.plan.ui.PlanReminderFragment
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.AnalysisReportActivity
import face.yoga.exercise.massage.skincare.activity.PlanGeneratingActivity
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity

/**
 * target must be an instance of the class its kind expects, and every kind other than 0, 1 and 2
 * falls through to the plan reminder branch.
 */
class ActionClickHandler(
    val target: Any,
    val kind: Int
) : ThrottledViewClick() {

    override fun onThrottledClick(view: android.view.View) {
        val t = target
        when (kind) {
            0 -> {
                (t as AnalysisReportActivity).finish()
            }
            1 -> {
                val workoutId = VideoCourseActivity.DEFAULT_FLAG
                (t as VideoCourseActivity).goBack()
            }
            2 -> {
                val initialIndex = ScanResultFragment.DEFAULT_MODE
                CompatUtils.runInBackground(CacheBitmapSaver(t as ScanResultFragment), 31)
            }
            else -> {
                val f = t as PlanReminderFragment
                // Logging and back navigation run only when the fragment is hosted by a
                // PlanGeneratingActivity, but the reminder toast below is shown in every case.
                if (f.activity is PlanGeneratingActivity) {
                    val fromStr = NetUtils.decodeString("", "")
                    val idx = PlanReminderFragment.DEFAULT_VALUE
                    val toStr = f.getPlanName(true)
                    val p1 = Pair(fromStr, toStr)
                    val p2 = Pair(NetUtils.decodeString("", ""), f.getPlanName(true))
                    // Both pairs carry the plan name from getPlanName(true) as their second
                    // element.
                    safeLog(p1, p2)
                    val act = f.activity
                    PlanGeneratingActivity.handleBackNav(act as PlanGeneratingActivity)
                }
                val enabled = false
                // enabled is always false here, so every click in this branch shows the toast in
                // its disabled form.
                PlanReminderFragment.showReminderToast(f, enabled)
            }
        }
    }
}
