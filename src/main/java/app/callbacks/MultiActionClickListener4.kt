/*
 * Plain click listener that acts on one of five targets, picked by mode, each cast to the type its
 * mode expects. It can close a debug sort screen or send back navigation on a settings screen. It
 * can switch the main screen to tab 2 with only the profile label selected. It can skip out of
 * plan generation while logging the skip, or record a feedback reason and close the feedback
 * screen.
 */
package app.callbacks

import android.app.Activity
import android.view.View
import app.analytics.util.safeLog as logEvent
import app.events.BundleLogger
import app.plan.ui.PlanGeneratingFragment
import app.strings.NetUtils
import app.text.SuffixBuilder
import app.util6.FeedbackUtils
import com.google.android.insight.ui.feedack.InsightFeedbackDialogActivity
import com.google.android.ui.BaseSetting3DActivity
import face.yoga.exercise.massage.skincare.activity.DebugCoursesSortActivity
import face.yoga.exercise.massage.skincare.activity.MainActivity
import face.yoga.exercise.massage.skincare.activity.PlanGeneratingActivity

class MultiActionClickListener4(
    @JvmField val target: Any,
    @JvmField val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                (target as DebugCoursesSortActivity).finish()
            }
            1 -> {
                val activity: MainActivity = target as MainActivity
                // The tab and labels change only when switchTab(2) returns true; a false result
                // leaves the navigation as it was.
                if (activity.switchTab(2)) {
                    activity.setTab(2, true)
                    // Each label is null-checked on its own, so a missing one is skipped while the
                    // rest still update; profile is the only label set selected.
                    if (activity.homeNavText != null) {
                        activity.homeNavText!!.isSelected = false
                    }
                    if (activity.diaryNavText != null) {
                        activity.diaryNavText!!.isSelected = false
                    }
                    if (activity.scanNavText != null) {
                        activity.scanNavText!!.isSelected = false
                    }
                    if (activity.toolsNavText != null) {
                        activity.toolsNavText!!.isSelected = false
                    }
                    if (activity.profileNavText != null) {
                        activity.profileNavText!!.isSelected = true
                    }
                }
            }
            2 -> {
                val activity: PlanGeneratingFragment = target as PlanGeneratingFragment
                val activity2: Activity? = activity.activity
                // Only a PlanGeneratingActivity host triggers back navigation and logging; a
                // detached fragment, whose activity is null, or any other host does nothing.
                if (activity2 is PlanGeneratingActivity) {
                    PlanGeneratingActivity.handleBackNav(activity2)
                    // Both pairs carry getPlanKey(true) as their value.
                    logEvent(
                        Pair(
                            NetUtils.decodeString("", ""), activity.getPlanKey(
                                true
                            )
                        ), Pair(
                            NetUtils.decodeString("", ""), activity.getPlanKey(
                                true
                            )
                        )
                    )
                    val context = activity.getContext()
                    val str1: String = NetUtils.decodeString("", "")
                    // The skip label is "skip_" followed by getPlanKey(false); for example, key
                    // "basic" gives "skip_basic".
                    val str2: String = "skip_" + activity.getPlanKey(false)
                    BundleLogger.logBundleEvent(
                        context,
                        NetUtils.decodeString("", ""),
                        str2,
                        str1
                    )
                }
            }
            3 -> {
                (target as BaseSetting3DActivity).onBackPressed()
            }
            else -> {
                val activity: InsightFeedbackDialogActivity =
                    target as InsightFeedbackDialogActivity
                // The reason is "6" when there is no article, or SuffixBuilder.buildSuffix's
                // result from "_6" and the article id when there is one.
                FeedbackUtils.handleInsightAction(
                    activity,
                    "insight_bad_click_reason_send",
                    StringBuilder().append(
                        if (activity.article != null) SuffixBuilder.buildSuffix(
                            StringBuilder(), "_6", activity.article!!.id
                        ) else "6"
                    ).toString()
                )
                // The screen finishes only after the feedback call has returned.
                activity.finish()
            }
        }
    }
}
