/*
 * Dispatches a throttled click by kind to one of six handlers, each casting target to the screen
 * or dialog it serves. The branches finish the exercise result screen with navigation and an
 * analytics event, open the policy page, or delete a reminder. The rest open the insight-like or
 * coach-voice screens, or select an onboarding item. A target that does not match the type for its
 * kind throws ClassCastException.
 */
package app.callbacks

import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.CoachVoiceActivity
import face.yoga.exercise.massage.skincare.activity.ExerciseResultActivity
import face.yoga.exercise.massage.skincare.activity.HistoryActivity
import face.yoga.exercise.massage.skincare.activity.InsightLikeActivity
import face.yoga.exercise.massage.skincare.activity.PolicyCompatActivity
import face.yoga.exercise.massage.skincare.activity.PrivacyActivity
import face.yoga.exercise.massage.skincare.activity.ReminderActivity
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.dialog.DialogCallback
import androidx.fragment.app.Fragment as FeedbackFragmentHolder
import app.ui8.RecommendationsFragment as InsightFragment
import app.plan.ui.OnboardingFragment
import report.ReportHelper as GuideAnalytics
import app.core.EventLogger
import app.core.ReminderScheduler as ReminderManager
import app.core.ThrottledViewClick

class ResultActionListener(
    @JvmField val target: View.OnCreateContextMenuListener,
    @JvmField val kind: Int
) : ThrottledViewClick() {
    override fun onThrottledClick(v: View) {
        when (kind) {
            0 -> {
                // ExerciseResultActivity：完成按钮 -> 跳转与埋点
                val activity = target as ExerciseResultActivity
                // History is launched only when the result screen was not opened from history;
                // finish() runs in both cases.
                if (!activity.openedFromHistory) {
                    HistoryActivity.Launcher.start(activity)
                }
                activity.finish()

                val guideEventName = NetUtils.decode("", "")
                val eventName = NetUtils.decode("", "")

                val key = activity.buildEventKey()
                // An empty key skips logging entirely. Otherwise special sessions log through the
                // report helper with an underscore and a suffix appended to the key, and other
                // sessions send the key as the value of a normal event.
                if (!TextUtils.isEmpty(key)) {
                    if (activity.isSpecialSession()) {
                        GuideAnalytics.log(guideEventName,
                            key + "_" + GuideAnalytics.suffix()
                        )
                    } else {
                        EventLogger.sendEvent(activity, eventName, key)
                    }
                }
            }
            1 -> {
                val activity = target as PrivacyActivity

                // Arguments are the white widget color, the activity as context, the policy URL
                // from resources and a decoded string.
                PolicyCompatActivity.Launcher.start(
                    ContextCompat.getColor(activity, R.color.color_widget_white),
                    activity, activity.getString(R.string.pre_policy_url),
                    NetUtils.decode("", "")
                )
            }
            2 -> {
                // 删除当前提醒，刷新列表并重新安排提醒
                val dialog = target as DialogCallback
                val itemCallback = dialog.itemCallback
                val adapter = itemCallback.adapter
                // The reminder is removed and saved before the list is refreshed and the reminders
                // are rescheduled, so both steps see the updated list; the dialog is dismissed
                // last.
                adapter.reminders.remove(dialog.reminder)
                adapter.saveReminders()
                (itemCallback.owner.target as ReminderActivity).refreshList(true)
                adapter.notifyDataSetChanged()
                ReminderManager.refreshAllReminders(adapter.activity)
                dialog.dismiss()
            }
            3 -> {
                val jumpTarget = target as InsightFragment
                // Nothing happens when the fragment is not attached to an activity.
                jumpTarget.activity?.let {
                    val intent = Intent(it, InsightLikeActivity::class.java)
                    it.startActivity(intent)
                    // The transition is suppressed only on API 35 and above, so older versions
                    // play the default animation.
                    if (Build.VERSION.SDK_INT >= 35) {
                        it.overridePendingTransition(0, 0)
                    }
                }
            }
            4 -> {
                // 跳转语音教练界面
                val fragment = target as FeedbackFragmentHolder
                // Same pattern as kind 3: no-op when detached, with the transition suppressed only
                // from API 35 on.
                fragment.activity?.let {
                    val intent = Intent(it, CoachVoiceActivity::class.java)
                    it.startActivity(intent)
                    if (Build.VERSION.SDK_INT >= 35) {
                        it.overridePendingTransition(0, 0)
                    }
                }
            }
            else -> {
                val specialTarget = target as OnboardingFragment
                // Selects item 8, whereas kind 4 of ResultClickListener selects item 7 on the same
                // fragment type.
                specialTarget.selectItem(8)
            }
        }
    }
}
