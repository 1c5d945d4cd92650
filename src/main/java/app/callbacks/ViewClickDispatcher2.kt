/*
 * Routes a click by the type code. Type 0 advances DebugAnalysisActivity's state counter and
 * reroutes, and every other type dispatches OnboardingFragment2's state. The target is cast to the
 * matching class, so a mismatched pairing throws ClassCastException.
 */
package app.callbacks

import android.view.View
import app.core.EventLogger
import app.plan.ui.OnboardingFragment2
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.DebugAnalysisActivity
import face.yoga.exercise.massage.skincare.activity.ScanActivity

class ViewClickDispatcher2(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val activity = target as DebugAnalysisActivity
                // The event is logged only on the click that takes state from 0 to 1. Later clicks
                // just advance the counter and route again.
                val baseState = activity.state + 1
                activity.state = baseState
                if (baseState == 1) {
                    EventLogger.logEvent(activity, NetUtils.decodeString("", ""), "")
                }
                activity.routeByState()
            }
            else -> {
                val dispatcher = target as OnboardingFragment2
                // After dispatching, the fragment's host is sent a back press only when it is a
                // ScanActivity. Any other host, or none, is left alone.
                dispatcher.dispatchState()
                val hiddenActivity = dispatcher.activity
                if (hiddenActivity is ScanActivity) {
                    (dispatcher.activity as ScanActivity).onBackPressed()
                }
            }
        }
    }
}
