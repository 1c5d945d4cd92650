/*
 * On each animation frame, sets the VipBannerView's animated icon translationX to the animator's
 * value in pixels; non-Float values make the cast throw.
 */
package app.ui.promo

import android.animation.ValueAnimator
import android.view.View

class SlideAnimationListener(val holder: VipBannerView) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedValue = animation.getAnimatedValue()
        val offset: Float = (animatedValue as Float).toFloat()
        val icon: View? = holder.animatedIcon
        icon?.translationX = offset
    }
}
