package app.anim

import android.view.animation.Animation
import app.events.TaskRunnable

/** When the slide has played, waits [delayMillis] and then runs the page's next animation. */
class TranslateEndListener(
    private val fragment: BasePlanFragment,
    private val delayMillis: Long,
    private val next: AnimationRunner
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        fragment.uiHandler.postDelayed(TaskRunnable(next, 8), delayMillis)
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
