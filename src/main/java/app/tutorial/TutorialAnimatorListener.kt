/*
 * Ends the second tutorial step and starts the third on the same LottieTutorialAnimator. It hides
 * and stops the three views and returns if release has run. Otherwise it places the views on the
 * bounds and center anchors, starts a new 2000 ms timer with ThirdTutorialAnimatorListener
 * attached, and plays all views.
 */
package app.tutorial

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View

class TutorialAnimatorListener(private val parent: LottieTutorialAnimator) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        // run is inline, so the return below exits onAnimationEnd itself and skips step three.
        parent.run {
            handView.visibility = View.INVISIBLE
            pointerView.visibility = View.INVISIBLE
            clickView.visibility = View.INVISIBLE
            LottieTutorialAnimator.cancelAll(parent)
            if (parent.stopped) return
            parent.thirdAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
            parent.thirdAnimator?.duration = 2000
            // The hand's right edge, not its center, is put on boundsCenterA's x.
            boundsCenterA?.let { point ->
                handView.x = point.x - handView.width
                handView.y = point.y - handView.height / 2
                handView.visibility = View.VISIBLE
            }

            // The pointer's left edge sits on boundsCenterB's x; only its y is centered.
            boundsCenterB?.let { point ->
                pointerView.x = point.x
                pointerView.y = point.y - pointerView.height / 2
                pointerView.visibility = View.VISIBLE
            }

            centerPoint?.let { point ->
                clickView.x = point.x - clickView.width / 2
                clickView.y = point.y - clickView.height / 2
                clickView.visibility = View.VISIBLE
            }
            parent.thirdAnimator?.addListener(ThirdTutorialAnimatorListener(parent))
            parent.thirdAnimator?.start()
            parent.playAll()
        }
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
