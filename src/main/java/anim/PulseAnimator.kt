package anim

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.View

/**
 * A pulse of a view: it starts smaller by the amplitude and springs back to its size.
 * UP drives the width, DOWN the height, so the two together make the view wobble.
 */
class PulseAnimator(private val view: View?, private val direction: AnimDirection) {
    var interpolator: TimeInterpolator? = null
    private var amplitude = 0f

    fun setAmplitude(amplitude: Float) {
        this.amplitude = amplitude
    }

    fun start() {
        val target = view ?: return
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = DURATION
        interpolator?.let { animator.interpolator = it }
        animator.addUpdateListener {
            val scale = 1f - amplitude + amplitude * (it.animatedValue as Float)
            if (direction == AnimDirection.UP) target.scaleX = scale else target.scaleY = scale
        }
        animator.start()
    }

    companion object {
        private const val DURATION = 800L
    }
}
