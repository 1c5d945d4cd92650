package app.carousel.animation

import android.view.animation.Animation

/** Listens to a chart label's entry animation; the label keeps its end state by itself (fillAfter). */
class LabelAnimationListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}
}
