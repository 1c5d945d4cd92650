/*
 * Makes the left-hand Lottie view invisible when the animation ends, skipping this if the fragment
 * is detached or finishing or has no such view.
 */
package app.anim

import android.animation.Animator
import android.view.View

class HideViewListener(
  private val fragment: TickerFragment,
) : Animator.AnimatorListener {
  override fun onAnimationEnd(animation: Animator) {
    if (fragment.isDetachedOrFinishing()) {
      return
    }
    val lottieLeft = fragment.lottieLeft ?: return
    lottieLeft.visibility = View.INVISIBLE
  }

  override fun onAnimationRepeat(animation: Animator) {}

  override fun onAnimationCancel(animation: Animator) {}

  override fun onAnimationStart(animation: Animator) {}
}
