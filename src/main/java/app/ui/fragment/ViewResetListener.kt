/*
 * When an animation ends, detaches itself from the view's animator and scales the view back to
 * full size over 120 ms.
 */
package app.ui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ViewResetListener(val target: View) : AnimatorListenerAdapter() {
    public override fun onAnimationEnd(animation: Animator) {
        val view = target
        // The listener is cleared first so the reset animation does not call onAnimationEnd again
        // and restart itself.
        view.animate().setListener(null)
        view.animate().scaleX(1f).scaleY(1f).setDuration(120).start()
    }
}
