/*
 * Holds an untyped target and a kind, and on each click casts target to the type that kind
 * implies. A mismatched pair throws ClassCastException at click time, not at construction. Each
 * branch changes its target's state and logs through its own helper.
 */
package app.plan.ui

import face.yoga.exercise.massage.skincare.R

import android.view.View
import app.events.BundleLogger
import app.strings.NetUtils
import app.util6.AppConfig
import app.util6.FeedbackUtils
import app.util6.TypefaceCache
import com.google.android.insight.ui.feedack.InsightFeedbackDialogActivity
import face.yoga.exercise.massage.skincare.activity.PlanGeneratingActivity

// kind = 0: PlanCalendarFragment next click
// any other kind: InsightFeedbackDialogActivity onClick for toggle
class ViewClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val t = target
        when (kind) {
            0 -> {
                val f = t as PlanCalendarFragment
                val activity = f.hostActivity
                // Under any other host the click does nothing, logging included.
                if (activity is PlanGeneratingActivity) {
                    activity.cancelBack()

                    val context = f.context
                    // The event label is "next_" plus the fragment's plan key.
                    BundleLogger.logBundleEvent(context, NetUtils.decodeString("", ""), "next_" + f.getPlanKey(), NetUtils.decodeString("", ""))
                }
            }
            else -> {
                val dialog = t as InsightFeedbackDialogActivity
                // The reason is reported only when the option goes from unchecked to checked;
                // unchecking reports nothing.
                if (!dialog.hasChoice2) {
                    FeedbackUtils.handleInsightAction(dialog, "insight_unhelp_reason", "${dialog.article.id}_inaccurate_information")
                }
                dialog.hasChoice2 = !dialog.hasChoice2
                dialog.option2Icon.setImageResource(if (dialog.hasChoice2) R.drawable.insight_feedback_cb_checked else R.drawable.insight_feedback_cb_blank)
                // The colour depends on both the new state and night mode; for example, checked at
                // night gives the blue night colour.
                val color = if (dialog.hasChoice2)
                    dialog.resources.getColor(if (AppConfig.config().isNightMode(dialog)) R.color.insight_feedback_blue_night else R.color.insight_feedback_blue_day, null)
                else
                    dialog.resources.getColor(if (AppConfig.config().isNightMode(dialog)) R.color.insight_feedback_grey_night else R.color.insight_feedback_grey_day, null)
                dialog.option2Label.setTextColor(color)
                dialog.option2Label.typeface = if (dialog.hasChoice2) TypefaceCache.getInstance().boldTypeface else TypefaceCache.getInstance().regularTypeface
                // Called last, so the send button reflects the state after the toggle.
                dialog.updateSendButtonState()
            }
        }
    }
}
