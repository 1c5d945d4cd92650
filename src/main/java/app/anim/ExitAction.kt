package app.anim

import androidx.dynamicanimation.animation.DynamicAnimation
import app.adapters.AnimationRunnable

/** Once the button has sprung into place, sends the panel off towards the countdown page. */
class ExitAction(private val fragment: TickerFragment) : DynamicAnimation.OnAnimationEndListener {

    override fun onAnimationEnd(animation: DynamicAnimation<*>?, canceled: Boolean, value: Float, velocity: Float) {
        if (fragment.isDetachedOrFinishing()) return
        fragment.mainHandler.postDelayed(AnimationRunnable(fragment, 3), 400)
    }
}
