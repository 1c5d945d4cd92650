package spring

import androidx.dynamicanimation.animation.SpringForce

/** The spring a [SpringAnimator] settles with. */
class SpringConfig {
    val force = SpringForce()

    /** Rests the spring at full size. */
    fun init() {
        force.finalPosition = 1f
        force.stiffness = SpringForce.STIFFNESS_LOW
    }

    /** Puts back the default bounce. */
    fun reset() {
        force.dampingRatio = SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY
    }
}
