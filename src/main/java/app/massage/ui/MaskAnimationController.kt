package app.massage.ui

import android.animation.Animator
import android.view.GestureDetector
import android.view.View

/** The animations of the mask guide over its target view, and the touch and click handling there. */
class MaskAnimationController {
    @JvmField
    var gestureDetector: GestureDetector? = null

    @JvmField
    var clickListener: View.OnClickListener? = null

    @JvmField
    var targetView: View? = null

    @JvmField
    var introAnimator: Animator? = null

    @JvmField
    var hintAnimator: Animator? = null

    /** Puts the target view back as it was before the animations and drops them. */
    fun reset() {
        targetView?.let {
            it.scaleX = 1f
            it.scaleY = 1f
            it.translationX = 0f
            it.translationY = 0f
            it.alpha = 1f
            it.isPressed = false
        }
        introAnimator = null
        hintAnimator = null
    }

    /** Shows the target view pressed, or not. */
    fun setActive(active: Boolean) {
        targetView?.isPressed = active
    }
}

