package app.callbacks

import face.yoga.exercise.massage.skincare.activity.BreathingActionActivity

/** Runs before a tap on the pause area of a breathing session: stops the animation. */
class PauseFrameAction(private val activity: BreathingActionActivity) : () -> Unit {
    override fun invoke() {
        activity.lottieView?.pauseAnimation()
    }
}
