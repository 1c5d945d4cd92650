package app.anim

import android.view.View
import android.view.animation.Animation

/** When a ticker view has faded out, hides it and runs the next step, if any. */
class FadeEndListener(
    private val fragment: TickerFragment,
    private val next: Runnable?,
    private val view: View?
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        if (fragment.isDetachedOrFinishing()) return
        view?.visibility = View.INVISIBLE
        next?.run()
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
