/*
 * Dispatches a posted UI task by its kind code and casts the untyped target to whatever class that
 * code needs. The longest branch, kind 1, finds a tagged tab fragment on MainActivity and binds
 * the mask controller to the root layout and the tab's deactivated container. It then inflates a
 * deactivation mask over the root and schedules follow-up work through PostedTask and the
 * app.events TaskRunnable, not this package's class of the same name. Other kinds mark the first
 * coach voice item as playing, scale the video course view, scroll a feedback view to its end,
 * show an exercise dialog or run an AnimationContext.
 */
package app.callbacks

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.context.AppContextHolder
import app.core.EventLogger
import app.core.FocusAreaState
import app.handlers.PostedTask
import app.events.TaskRunnable
import app.strings.NetUtils
import app.log2.SettingsPrefs
import app.massage.ui.MaskViewRemovedHandler
import app.ui8.ExerciseFragment
import app.sequence.AnimationContext
import com.inmobi.media.D8_2
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.CoachVoiceActivity
import face.yoga.exercise.massage.skincare.activity.MainActivity
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity
import face.yoga.exercise.massage.skincare.views.FeedBackView
import face.yoga.exercise.massage.skincare.views.mask.MaskContainerView
import java.lang.ref.WeakReference

// Runs one of several deferred UI tasks on the target, selected by kind.
internal class UiTaskRunnable(private val target: Any, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val firstItem = (target as CoachVoiceActivity).firstVoiceItem
                firstItem?.applyPlayStatus(1)
            }
            1 -> {
                val activity = target as MainActivity
                // Nothing runs while the activity is ending or has no root layout, because the
                // mask is attached to that layout.
                if (activity.isFinishing || activity.isDestroyed || activity.rootLayout == null) return
                val fragmentManager = activity.supportFragmentManager
                // If the tab fragment is absent, has no view yet or lacks the deactivated
                // container, the branch returns before changing anything and logs no event.
                val chatTab = fragmentManager.findFragmentByTag(NetUtils.decode("", ""))
                if (chatTab == null) return
                val tabView = chatTab.view ?: return
                val deactivatedContainer = tabView.findViewById<LinearLayout>(R.id.ll_deactivate) ?: return
                val controller = activity.maskController
                // The controller is re-pointed at the current root and container on every run,
                // even when it is already destroyed.
                if (controller != null) {
                    controller.container = activity.rootLayout
                    controller.pressedView = deactivatedContainer
                }
                if (controller != null && !controller.isDestroyed()) {
                    val rootContainer = controller.container
                    // A mask is added only when the controller is alive and the root has no
                    // body-fat card view.
                    if (rootContainer != null && rootContainer.findViewById<View>(R.id.rl_bodyfat_card) == null) {
                        // cancelled is cleared here and checked again just before the delayed task
                        // is posted.
                        controller.cancelled = false
                        // With attachToRoot false, inflate returns the mask view itself. It must
                        // be a MaskContainerView or the cast throws, and it is attached further
                        // down.
                        val container = LayoutInflater.from(controller.context).inflate(R.layout.layout_mask_deactive, controller.container, false)
                        controller.maskView = container as MaskContainerView
                        controller.maskView!!.setCallBack(MaskViewRemovedHandler(controller))
                        // -1 is MATCH_PARENT, so the mask fills the root in both directions.
                        val maskParams = ConstraintLayout.LayoutParams(-1, -1)
                        val stringResource = controller.context?.resources?.getString(R.string.get_access_ai_2)
                        controller.maskView?.setContent(NetUtils.decode("", ""), stringResource)
                        controller.maskView?.post(PostedTask(controller, 4))
                        controller.maskContainer = controller.maskView
                        val childView = controller.maskContainer
                        controller.container?.addView(childView, maskParams)
                        if (!controller.isDestroyed() && !controller.cancelled) {
                            // The kind 6 task is posted with a 500 ms delay, but only if the
                            // controller is still alive and not cancelled at this point.
                            controller.handler.postDelayed(TaskRunnable(controller, 6), 500L)
                        }
                        // A boolean setting is written as false, with notification, and only in
                        // the branch that adds the mask.
                        SettingsPrefs.putBooleanAndNotify(AppContextHolder.getContext(), NetUtils.decode("", ""), false)
                    }
                }
                // The event is logged whenever the tab and its container were found, whether or
                // not a mask was added.
                EventLogger.log(activity, NetUtils.decode("", ""), NetUtils.decode("", ""))
            }
            2 -> {
                val activity = target as VideoCourseActivity
                if (activity.isFinishing || activity.isDestroyed) return
                val overlayView = activity.binding?.courseState?.stateLayout
                // 0 is View.VISIBLE, so the scale animation plays only while the course state
                // overlay is shown.
                if (overlayView != null && overlayView.visibility == 0) {
                    activity.playScaleAnimation()
                }
            }
            3 -> {
                (target as FocusAreaState).released
            }
            4 -> {
                val scrollView = (target as FeedBackView).scrollView
                // A missing scroll view is ignored.
                scrollView?.fullScroll(View.FOCUS_DOWN)
            }
            5 -> {
                D8_2.b(target as WeakReference<*>)
            }
            6 -> {
                val fragment = target as ExerciseFragment
                fragment.setDialogVisible(true)
            }
            else -> {
                val viewContainer = target as AnimationContext
                viewContainer.execute()
            }
        }
    }
}
