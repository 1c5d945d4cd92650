package app.support

import face.yoga.exercise.massage.skincare.activity.BreathingActionActivity

/**
 * The answers of the quit dialog of a breathing course: go on with the course where it was
 * paused, or leave it.
 */
class MigrationList(@JvmField val host: BreathingActionActivity) {

    fun onContinue() {
        host.aborting = false
        if (host.mainAnimatorSet?.isPaused == true) {
            host.mainAnimatorSet?.resume()
        }
        if (host.fadeAnimator?.isPaused == true) {
            host.fadeAnimator?.resume()
        }
        if (host.paused && !host.completed && host.textAnimator != null && host.timer != null) {
            val lottie = host.lottieView
            if (lottie != null && !lottie.isAnimating) {
                host.paused = false
                host.timer?.start()
                host.textAnimator?.resume()
                lottie.resumeAnimation()
            }
        }
    }

    fun onAbort() {
        host.finish()
    }
}
