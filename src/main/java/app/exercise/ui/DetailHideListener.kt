/*
 * When the detail panel's hide animation ends, sets the fragment's state to 2 (hidden) and calls
 * onActionClicked, which then posts the close event.
 */
package app.exercise.ui

import android.animation.Animator

class DetailHideListener(val fragment: PreviewFragment) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        // hidden
        fragment.state = 2
        fragment.onActionClicked()
    }

    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
