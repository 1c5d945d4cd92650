/*
 * Runs one step of the ticker panel animation, picked by the scale it was built with. Above 1 it
 * scales the container back to 1 over 520 ms, and below 1 it scales it to 1.1 over 280 ms. At
 * exactly 1, on an added fragment, it moves and shrinks container A onto the parent guide
 * fragment's current view. If either view is missing, it posts the fallback runnable to retry
 * after 500 ms.
 */
package app.anim

import ads.view.ViewAnimationTask
import app.plan.ui.PlanGuideFragment

class PanelAnimRunnable(
  private val fragment: TickerFragment,
  private val scale: Float,
) : Runnable {
  override fun run() {
    if (fragment.isDetachedOrFinishing()) {
      return
    }

    when {
      scale > 1f -> {
        fragment.scaleContainer(520L, 1f)
      }
      scale < 1f -> {
        fragment.scaleContainer(280L, 1.1f)
      }
      !fragment.isAdded -> {
        // Fragment not added, skip animation
      }
      else -> {
        // Move and scale the container onto the parent's current view
        val parentFragment = fragment.parentFragment
        val newFeedView = (parentFragment as? PlanGuideFragment)?.findCurrentView()
        val originFeedView = fragment.tickerContainerA
        if (newFeedView == null || originFeedView == null) {
          fragment.mainHandler.postDelayed(fragment.fallbackLazy.value, 500)
        } else {
          // 基础动画
          val scale: Float = newFeedView.width.toFloat() / originFeedView.width
          val originalHeight = originFeedView.height
          val heightDiff = originalHeight * (1 - scale)

          val locationA = IntArray(2)
          newFeedView.getLocationOnScreen(locationA)
          val locationB = IntArray(2)
          originFeedView.getLocationOnScreen(locationB)
          // Scaling keeps the view's center, so the top edge drops by half the lost height. For
          // example, a 540 px target over a 1080 by 400 px origin gives scale 0.5 and heightDiff
          // 200, so the shift is the screen gap minus 100.
          val y = locationA[1] - locationB[1] - heightDiff / 2

          originFeedView
            .animate()
            ?.translationY(y)
            ?.scaleY(scale)
            ?.scaleX(scale)
            ?.withEndAction(ViewAnimationTask(fragment, 3))
            ?.setDuration(560L)
            ?.start()
        }
      }
    }
  }
}
