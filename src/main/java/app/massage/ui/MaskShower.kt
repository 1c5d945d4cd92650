/*
 * Adds and removes a guide mask that fills MainActivity's container. showMask inflates a
 * MaskContainerView, points it at group, shows the guide text, stores it as maskContainer,
 * schedules a follow-up and logs an event; clicks on the mask go to maskClickListener. hideMask
 * detaches the mask, then either cancels and resets the controller's animators or clears the
 * pressed state of group's parent, which is the same branch MaskHideCallback takes.
 */
package app.massage.ui

import face.yoga.exercise.massage.skincare.R

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks.DeferredAction
import app.core.EventLogger
import app.insight.InsightStore
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.MainActivity
import face.yoga.exercise.massage.skincare.views.mask.MaskContainerView

class MaskShower(activity: MainActivity, val controller: MaskAnimationController?) :
        BaseMaskAnimator(activity) {

    var container: ConstraintLayout? = null
    var view: View? = null
    var group: ViewGroup? = null
    var targetView: View? = null
    var maskView: MaskContainerView? = null
    var anchorView: View?
        get() = targetView
        set(value) {
            targetView = value
        }
    /**
     * Another name for finished: setting it true makes showMask and MaskHideCallback skip their
     * delayed follow-up.
     */
    var isShowing: Boolean
        get() = finished
        set(value) {
            finished = value
        }

    /**
     * Returns early when destroyed, when container or view is null, or when a view_mask_ash view
     * is already in container, so a mask that is present is not added twice.
     */
    fun showMask() {
        if (isDestroyed()) return
        val container = container ?: return
        if (view == null) return
        if (container.findViewById<View>(R.id.view_mask_ash) != null) return

        maskView = LayoutInflater.from(activity).inflate(
                        R.layout.view_mask_ash,
                        this.container,
                        false,
                )
                as MaskContainerView
        maskView?.setCallBack(
                object : MaskContainerView.Callback {
                    override fun onClick() {
                        maskClickListener?.onMaskClick()
                    }
                }
        )

        group?.let {
            maskView?.attachTarget(
                    it,
                    111,
                    false,
            )
        }
        maskView?.showGuide(
                NetUtils.decodeString(
                        "",
                        ""
                ),
                activity?.resources?.getString(R.string.introduce_in_3_steps),
        )

        container.addView(maskView, ConstraintLayout.LayoutParams(-1, -1))
        maskContainer = maskView

        // The 500 ms follow-up is posted only while the shower is alive and not finished; the
        // event is logged either way.
        if (!isDestroyed() && !finished) {
            handler.postDelayed(DeferredAction(this, 4), 500L)
        }

        EventLogger.logEvent(
                activity,
                NetUtils.decodeString("", ""),
                NetUtils.decodeString("", "")
        )
    }

    fun hideMask() {
        if (maskView?.parent != null) {
            val parent = maskView?.parent as ViewGroup?
            parent?.removeView(maskView)
            maskView = null
        }

        InsightStore.getInstance()
        if (InsightStore.isEnglish(activity!!)) {
            controller?.let {
                if (it.introAnimator?.isRunning == true) it.introAnimator?.cancel()
                // Listeners are removed before cancel because cancel reports an end to them; the
                // intro animator keeps its listeners.
                if (it.hintAnimator?.isRunning == true) {
                    it.hintAnimator?.removeAllListeners()
                    it.hintAnimator?.cancel()
                }
                it.reset()
            }
        } else {
            group?.parent?.let {
                (it as View).isPressed = false
            }
        }
    }
}
