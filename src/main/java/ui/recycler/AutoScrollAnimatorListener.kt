/*
 * When an animation ends, posts the state's message ID to the state's handler if one is set;
 * AutoScrollHandler acts on the same ID. The other callbacks do nothing.
 */
package ui.recycler

import android.animation.Animator

class AutoScrollAnimatorListener(private val state: Listener) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        if (this.state.handler != null) {
            this.state.handler!!.sendEmptyMessage(this.state.message)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
