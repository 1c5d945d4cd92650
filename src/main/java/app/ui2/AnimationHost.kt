package app.ui2

import android.animation.Animator

/** Runs [animator] and is told through [AnimationListener] when it ends. */
interface AnimationHost {
    val animator: Animator

    fun onAnimationEnd()
}
