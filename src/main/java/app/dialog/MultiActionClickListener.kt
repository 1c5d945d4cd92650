/*
 * Sends one click to one of three hosts chosen by actionCode and casts the anchor to the type that
 * code expects. The listener must therefore be built with a matching anchor and code, or the cast
 * throws.
 */
package app.dialog

import android.view.View
import app.events.BundleLogger
import app.core.EventLogger
import app.log2.SettingsPrefs
import app.plan.ui.PlanDatesFragment
import app.strings.NetUtils
import com.google.android.ui.BaseExit3DActivity
import face.yoga.exercise.massage.skincare.activity.PlanGeneratingActivity
import face.yoga.exercise.massage.skincare.dialog.CoachDialog

/**
 * 多功能点击监听器。
 *
 * - 当 actionCode == 0：`CoachDialog` 的点击。
 *   更新界面状态，写入当前 workout 的数值，并记录事件。
 * - 当 actionCode == 1：`PlanDatesFragment` 的“返回”点击。
 *   宿主为 `PlanGeneratingActivity` 时进入其返回处理流程，并记录事件。
 * - 其他：`BaseExit3DActivity` 的点击。
 *   记录 "exe_quit_click_choice" 事件后调用 `finishWithResult(true)`。
 */
class MultiActionClickListener(
    private val anchor: View.OnCreateContextMenuListener,
    private val actionCode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionCode) {
            0 -> {
                val dialog = anchor as CoachDialog
                // The muted state and the mode UI are reset together before anything is stored.
                dialog.muted = false
                dialog.updateModeUi(false)
                val context = dialog.getContext()
                val workout = dialog.workout
                // Two writes under the workout id both store 0: one is keyed by the dialog's
                // current position, the other by -1.
                SettingsPrefs.putIntForKey(
                    context, workout.getWorkoutId(), dialog.position, 0
                )
                SettingsPrefs.putIntForKey(
                    dialog.getContext(), workout.getWorkoutId(), -1, 0
                )
                dialog.logStartEvent(
                    NetUtils.decodeString("", ""),
                    NetUtils.decodeString("", "")
                )
            }

            1 -> {
                val source = anchor as PlanDatesFragment
                val hostActivity = source.activity
                // With any other host activity, the click does nothing and logs no event.
                if (hostActivity is PlanGeneratingActivity) {
                    // The flag is set before adjustStep(true) and navigate(-1), so it is already
                    // true while those run.
                    hostActivity.isBackClicked = true
                    hostActivity.adjustStep(true)
                    hostActivity.navigate(-1)
                    val context = source.context
                    val eventValue = NetUtils.decodeString("", "")
                    // The key is the plan key with a "back_" prefix; for example, plan key "k"
                    // gives "back_k".
                    val eventKey2 = "back_" + source.getPlanKey(false)
                    BundleLogger.logBundleEvent(
                        context, NetUtils.decodeString("", ""), eventKey2, eventValue
                    )
                }
            }

            else -> {
                val activity = anchor as BaseExit3DActivity
                EventLogger.logEvent(
                    activity,
                    "exe_quit_click_choice",
                    activity.buildResultKey(3)
                )
                // The event is logged first, while the activity is still available as the context.
                activity.finishWithResult(true)
            }
        }
    }
}
