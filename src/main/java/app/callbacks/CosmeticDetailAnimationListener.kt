/*
 * When an animator ends, resets CosmeticDetailActivity's help button image and hides its loading
 * animation. Start, cancel and repeat do nothing.
 */
package app.callbacks

import android.animation.Animator
import android.view.View
import face.yoga.exercise.massage.skincare.activity.CosmeticDetailActivity

class CosmeticDetailAnimationListener(
    private val activity: CosmeticDetailActivity,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // Both views belong to the activity, so nothing changes once it is finishing or destroyed.
        // Each view is nullable and is left alone when null.
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }

        activity.helpButton?.setImageResource(2131231509)
        activity.loadingAnim?.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
