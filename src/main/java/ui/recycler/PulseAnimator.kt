package ui.recycler

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

/** Builds the pulse of a view: it grows a little and shrinks back, over [duration] ms. */
object PulseAnimator {
    @JvmStatic
    fun create(view: View?, duration: Int, listener: Animator.AnimatorListener?): ObjectAnimator {
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f, 1f)
        )
        animator.duration = duration.toLong()
        if (listener != null) animator.addListener(listener)
        return animator
    }
}
