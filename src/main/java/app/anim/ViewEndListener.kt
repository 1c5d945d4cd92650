package app.anim

import android.view.View
import android.view.animation.Animation

/** When the ticker's corner image has grown over the screen, hides it again. */
class ViewEndListener(
    private val fragment: TickerFragment,
    private val view: View?
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        if (fragment.isDetachedOrFinishing()) return
        view?.visibility = View.INVISIBLE
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
