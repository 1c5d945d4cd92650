/*
 * Listener for the second container's animation. On start it makes container B visible, and on end
 * it posts ViewState.Ready to the fragment's view model; both steps are skipped while the fragment
 * is detached or finishing.
 */
package app.anim

import android.animation.Animator
import android.view.View
import premium.ViewState

class ShowSecondViewListener(
  private val fragment: TickerFragment,
) : Animator.AnimatorListener {
  override fun onAnimationEnd(animation: Animator) {
    if (fragment.isDetachedOrFinishing()) {
      return
    }

    if (!fragment.isDetachedOrFinishing()) {
      fragment.viewModel.postStep(ViewState.Ready)
    }
  }

  override fun onAnimationRepeat(animation: Animator) {}

  override fun onAnimationCancel(animation: Animator) {}

  override fun onAnimationStart(animation: Animator) {
    if (fragment.isDetachedOrFinishing()) {
      return
    }
    val containerB = fragment.tickerContainerB ?: return
    containerB.visibility = View.VISIBLE
  }
}
