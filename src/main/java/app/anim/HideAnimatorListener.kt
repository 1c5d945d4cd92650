/*
 * Collapses the ticker fragment's content container to GONE when a hide animation finishes, then
 * posts a HideEvent step to the fragment's view model; start, cancel and repeat callbacks do
 * nothing.
 */
package app.anim

import android.animation.Animator
import android.view.View
import premium.ViewState

class HideAnimatorListener(private val fragment: TickerFragment) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        // Android calls onAnimationEnd after a cancel as well, so this check keeps a late end from
        // touching a detached fragment.
        if (fragment.isDetachedOrFinishing()) return
        val contentContainer = fragment.contentContainer
        if (contentContainer != null) {
            contentContainer.visibility = View.GONE
        }
        if (!fragment.isDetachedOrFinishing()) {
            fragment.viewModel.postStep(ViewState.HideEvent)
        }
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
