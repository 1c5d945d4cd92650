/*
 * Dispatches a throttled click by kind to one of six handlers. They open ReminderActivity from the
 * result screen with course data and log an event, close the privacy screen, or dismiss a dialog.
 * Others open reminders from a fragment, select onboarding item 7, or switch a guide fragment to
 * its second page. Each branch casts target to its own type.
 */
package app.callbacks

import android.content.Intent
import android.os.Build
import android.view.View
import app.config.UserConfig
import face.yoga.exercise.massage.skincare.activity.ExerciseResultActivity
import face.yoga.exercise.massage.skincare.activity.PrivacyActivity
import face.yoga.exercise.massage.skincare.activity.ReminderActivity
import app.log2.ParcelRecord
import app.log2.ExerciseLists
import app.strings.NetUtils
import android.app.Dialog
import androidx.fragment.app.Fragment as FeedbackFragmentHolder
import app.plan.ui.OnboardingFragment
import app.guide.pages.OnboardingFragment as BaseGuideFragmentHolder
import app.core.EventLogger
import app.core.ThrottledViewClick

class ResultClickListener(
    @JvmField val target: View.OnCreateContextMenuListener,
    @JvmField val kind: Int
) : ThrottledViewClick() {
    override fun onThrottledClick(v: View) {
        when (kind) {
            0 -> {
                // ExerciseResultActivity：点击结果页提醒卡片 -> 带数据打开 ReminderActivity

                val activity = target as ExerciseResultActivity
                var reminderData: ParcelRecord? = null
                // Without a course no extra is attached, and ReminderActivity opens with no
                // reminder data.
                if (activity.course != null) {
                    reminderData = ParcelRecord()
                    // Free or basic courses get code 0, with the timestamp as label and the course
                    // count as extra. Other courses get code 1, with the timestamp in note.
                    if (ExerciseLists.isFreeOrBasic(activity.course!!.timestamp)) {
                        reminderData.code = 0X00
                        reminderData.label = activity.course!!.timestamp.toString()
                        reminderData.extra = activity.course!!.count
                    } else {
                        reminderData.code = 0X01
                        reminderData.note = activity.course!!.timestamp.toString()
                    }
                }

                val i = Intent(activity, ReminderActivity::class.java)
                if (reminderData != null) {
                    i.putExtra(ReminderActivity.EXTRA_REMINDER, reminderData)
                }
                activity.startActivity(i)
                // 0X23 is API 23; from that version on the open transition is suppressed.
                if (Build.VERSION.SDK_INT >= 0X23) {
                    activity.overridePendingTransition(0x00, 0x00)
                }

                val eventName = NetUtils.decode("", "")
                val oldEventName = NetUtils.decode("", "")
                // Special sessions send the share helper status as the event value; other sessions
                // send the second decoded name with an empty value.
                if (activity.isSpecialSession()) {
                    EventLogger.sendEvent(activity, eventName,
                        UserConfig.ShareHelperHolder.getInstance().status)
                } else {
                    EventLogger.sendEvent(activity,
                        oldEventName, "")
                }
            }

            1 -> {
                // PrivacyActivity：关闭当前页
                (target as PrivacyActivity).finish()
            }
            2 -> {
                // 关闭对话框
                val dialog = target as Dialog
                dialog.dismiss()
            }
            3 -> {
                // 跳转提醒页面
                val jumpTarget = target as FeedbackFragmentHolder
                // No-op when the fragment has no activity.
                jumpTarget.activity?.let {
                    val intent = Intent(it, ReminderActivity::class.java)
                    it.startActivity(intent)
                    if (Build.VERSION.SDK_INT >= 0X23) {
                        it.overridePendingTransition(0x00, 0x00)
                    }
                }
            }
            4 -> {
                val demoTarget = target as OnboardingFragment
                demoTarget.selectItem(7)
            }
            else -> {
                // 切换到第二个指导页
                val guideTarget = target as BaseGuideFragmentHolder
                // The mode check makes repeat clicks do nothing once mode 1 is set. The steps
                // restyle the button, set currentPage to 8, preselect index 2 on the second page,
                // and then jump the pager to page 1 without animation.
                if (guideTarget.mode != 1) {
                    guideTarget.mode = 1
                    guideTarget.updateButtonStyle()
                    guideTarget.currentPage = 8
                    guideTarget.secondPage?.selectedIndex = 2
                    guideTarget.pager?.setCurrentItem(1, false)
                }
            }
        }
    }
}
