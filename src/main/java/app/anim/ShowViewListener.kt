/*
 * Listener for the first container's animation. On start it shows container A; on end it posts
 * ViewState.Ready, then schedules the fragment's ticker runnable on the main handler after 200 ms.
 */
package app.anim

import android.animation.Animator
import android.view.View
import premium.ViewState

class ShowViewListener(
  private val fragment: TickerFragment,
) : Animator.AnimatorListener {
  override fun onAnimationEnd(animation: Animator) {
    if (fragment.isDetachedOrFinishing()) {
      return
    }

    if (!fragment.isDetachedOrFinishing()) {
      fragment.viewModel.postStep(ViewState.Ready)
    }

    // Reading the lazy creates the ticker runnable on first use, and the cast requires its value
    // to be a Runnable.
    fragment.mainHandler.postDelayed(fragment.tickerLazy.value as Runnable, 200)
  }

  override fun onAnimationRepeat(animation: Animator) {}

  override fun onAnimationCancel(animation: Animator) {}

  override fun onAnimationStart(animation: Animator) {
    if (fragment.isDetachedOrFinishing()) {
      return
    }
    val containerA = fragment.tickerContainerA ?: return
    containerA.visibility = View.VISIBLE
  }
}
