/*
 * Sets the given view's alpha to the animator's current value on every animation frame, and does
 * nothing once the view is null.
 */
package app.core

import android.animation.ValueAnimator
import android.view.View

/** 把动画的当前值设为 view 的透明度 */
class AlphaUpdateListener(
    @JvmField val view: View?,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val view: View = this.view ?: return
        // The animator must produce Float values, because any other type makes this cast fail.
        val alpha = animation.getAnimatedValue() as Float
        view.setAlpha(alpha)
    }
}
