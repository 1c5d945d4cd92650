package anim

import android.view.animation.Interpolator
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.exp

/** A spring-like interpolator: overshoots the end and settles there in a few damped swings. */
class PulseInterpolator : Interpolator {
    private var damping = 0f
    private var frequency = 0f

    /** Sets the default spring: a few quick swings that die out. */
    fun configure() {
        damping = 5f
        frequency = 3.5f
    }

    /** Puts the spring back to rest at its start. */
    fun reset() {
        if (damping <= 0f) configure()
    }

    override fun getInterpolation(input: Float): Float {
        if (input >= 1f) return 1f
        return (1.0 - exp(-damping * input.toDouble()) * cos(2 * PI * frequency * input)).toFloat()
    }
}
