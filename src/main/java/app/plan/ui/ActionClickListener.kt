/*
 * Routes a view click to one of two handlers chosen by the integer passed at construction. Kind 0
 * treats the target as a PlanGeneratingFragment, finishes its host activity and records a
 * back-button click tagged with the fragment's plan key. Any other kind treats the target as the
 * insight feedback dialog and toggles its first option, restyling the icon, text colour and
 * typeface and then refreshing the send button.
 */
package app.plan.ui

import android.view.View
import app.util6.AppConfig
import app.util6.FeedbackUtils
import app.util6.TypefaceCache
import com.google.android.insight.ui.feedack.InsightFeedbackDialogActivity
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.PlanGeneratingActivity
import app.strings.StringDecoder as DefaultInfo
import tracking.ContextToSharedStorage

class ActionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // Precondition: the target must be of the type that matches kind, because this
                // cast is unchecked and throws ClassCastException otherwise.
                val fragment = target as PlanGeneratingFragment
                val act = fragment.hostActivity
                // Only a PlanGeneratingActivity host is finished and logged; with any other host
                // the click has no effect.
                if (act is PlanGeneratingActivity) {
                    act.finish()
                    val context = fragment.context
                    val action = DefaultInfo.decode("", "")
                    val value = "back_" + fragment.getPlanKey(false)
                    ContextToSharedStorage.clrBtnClick(context, DefaultInfo.decode("", ""), value, action)
                }
            }
            else -> {
                val activity = target as InsightFeedbackDialogActivity
                // The reason is reported only on the change from unselected to selected, because
                // the flag is read here before it flips.
                if (!activity.hasChoice1) {
                    FeedbackUtils.handleInsightAction(activity, "insight_unhelp_reason", "" + activity.article.id + "_impractical_tips")
                }
                activity.hasChoice1 = !activity.hasChoice1
                activity.option1Icon.setImageResource(if (activity.hasChoice1) R.drawable.feedback_selected else R.drawable.feedback_unselected)
                // Picks one of four colours: first by selected or not, then by dark or light
                // theme.
                activity.option1Label.setTextColor(activity.resources.getColor(if (activity.hasChoice1) if (AppConfig.getInstance().isDarkTheme(activity)) R.color.insight_feedback_selected_text_dark else R.color.insight_feedback_selected_text_light else if (AppConfig.getInstance().isDarkTheme(activity)) R.color.insight_feedback_text_dark else R.color.insight_feedback_text_light, null))
                activity.option1Label.typeface = if (activity.hasChoice1) TypefaceCache.getInstance().getBoldTypeface() else TypefaceCache.getInstance().getRegularTypeface()
                activity.updateSendButtonState()
            }
        }
    }
}
