package app.ui.recycler

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

/** Animators of list and card views. */
object RecyclerAnimations {

    private const val HEIGHT_DURATION = 300L

    /**
     * Grows the view's height (a text view's "height" property) by [extraHeight] from its
     * current height; [listener] hears the animation.
     */
    @JvmStatic
    fun createHeightAnimator(view: View?, extraHeight: Int, listener: Animator.AnimatorListener): ObjectAnimator {
        val start = view?.height ?: 0
        val animator = ObjectAnimator.ofInt(view, "height", start, start + extraHeight)
        animator.duration = HEIGHT_DURATION
        animator.addListener(listener)
        return animator
    }
}
