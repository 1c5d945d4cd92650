/*
 * Routes view clicks to one of four screens, picked by a kind fixed at construction, and casts the
 * target to that screen's type. Kind 0 moves MainActivity to tab 1, kind 1 moves a plan-generation
 * flow forward and logs it, and kind 2 only reads values. Any other kind records a feedback action
 * and closes the insight feedback dialog.
 */
package app.callbacks

import android.view.View
import com.google.android.insight.ui.feedack.InsightFeedbackDialogActivity
import com.google.android.ui.BaseSetting3DActivity
import app.events.BundleLogger
import face.yoga.exercise.massage.skincare.activity.MainActivity
import face.yoga.exercise.massage.skincare.activity.PlanGeneratingActivity
import app.util6.FeedbackUtils
import app.plan.ui.PlanGeneratingFragment
import app.strings.NetUtils

class ClickHandler(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val source = target
        when (kind) {
            0 -> {
                val companion = MainActivity.launcher
                val activity = source as MainActivity
                // The nav labels change only when switchTab accepts tab 1; after that toolsNavText
                // is the single selected label.
                if (activity.switchTab(1)) {
                    activity.setTab(1, true)
                    activity.homeNavText?.setSelected(false)
                    activity.diaryNavText?.setSelected(false)
                    activity.scanNavText?.setSelected(false)
                    activity.toolsNavText?.setSelected(true)
                    activity.profileNavText?.setSelected(false)
                }
            }
            1 -> {
                val start = PlanGeneratingFragment.START
                val fragment = source as PlanGeneratingFragment
                val hostActivity = fragment.activity
                // Nothing happens if the host is some other activity, or if the fragment is
                // detached and activity is null.
                if (hostActivity is PlanGeneratingActivity) {
                    // The step is adjusted before navigating, and the event is logged only after
                    // both calls.
                    hostActivity.adjustStep(false)
                    hostActivity.navigate(1)
                    val context = fragment.context
                    var s1 = NetUtils.decodeString("", "")
                    // The event label is next_ followed by the plan key from getPlanKey(false).
                    var str2 = "next_" + fragment.getPlanKey(false)
                    BundleLogger.logBundleEvent(
                        context,
                        NetUtils.decodeString("", ""),
                        str2,
                        s1
                    )
                }
            }
            2 -> {
                val settingValue = BaseSetting3DActivity.defaultValue
                (source as BaseSetting3DActivity).javaClass
            }
            else -> {
                val flag = InsightFeedbackDialogActivity.DEFAULT_FLAG
                val activity = source as InsightFeedbackDialogActivity
                // The close-space tap is recorded as an insight feedback action before the dialog
                // activity finishes.
                FeedbackUtils.handleInsightAction(activity, "insight_unhelp_reason", "click_close_space")
                activity.finish()
            }
        }
    }
}
