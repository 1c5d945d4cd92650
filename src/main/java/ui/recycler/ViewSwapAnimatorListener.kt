/*
 * At animation end, hides the first view and shows the other two; all three must be non-null by
 * then, or the !! throws.
 */
package ui.recycler

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ViewSwapAnimatorListener(
    private val hiddenView: View?,
    private val shownView: View?,
    private val secondaryView: View?
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        hiddenView!!.setVisibility(View.GONE)
        shownView!!.setVisibility(View.VISIBLE)
        secondaryView!!.setVisibility(View.VISIBLE)
    }
}
