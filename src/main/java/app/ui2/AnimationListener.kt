package app.ui2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** Tells [host] when its animator ends. */
class AnimationListener(private val host: AnimationHost) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        host.onAnimationEnd()
    }
}
