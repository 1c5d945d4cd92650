package app.tutorial

import android.animation.Animator
import android.view.View

/**
 * Listens to the tutorial's third step: when it ends the hand, pointer and click animations are
 * hidden and, unless the tutorial was stopped, it starts again from its first step.
 */
class ThirdTutorialAnimatorListener(private val parent: LottieTutorialAnimator) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        parent.handView.visibility = View.INVISIBLE
        parent.pointerView.visibility = View.INVISIBLE
        parent.clickView.visibility = View.INVISIBLE
        LottieTutorialAnimator.cancelAll(parent)
        if (parent.stopped) return
        parent.startTutorial()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
