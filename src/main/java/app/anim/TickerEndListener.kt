package app.anim

import androidx.dynamicanimation.animation.DynamicAnimation

/** Once the ticker's centre image has sprung in, it is left at its full size, also when the spring was cut short. */
class TickerEndListener(private val fragment: TickerFragment) : DynamicAnimation.OnAnimationEndListener {

    override fun onAnimationEnd(animation: DynamicAnimation<*>?, canceled: Boolean, value: Float, velocity: Float) {
        if (fragment.isDetachedOrFinishing()) return
        fragment.imageLeft?.scaleX = 1f
        fragment.imageLeft?.scaleY = 1f
    }
}
