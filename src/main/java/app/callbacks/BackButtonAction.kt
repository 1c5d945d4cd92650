package app.callbacks

import face.yoga.exercise.massage.skincare.activity.BreathingActionActivity

/** Runs before the back button of a breathing session is handled: [kind] 0 stops the animation. */
class BackButtonAction(private val activity: BreathingActionActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> activity.lottieView?.pauseAnimation()
        }
    }
}
