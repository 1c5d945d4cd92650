package adcallback

import ads.SplashAdLoader
import app.adstate.AdStateMonitor
import face.yoga.exercise.massage.skincare.activity.ExerciseResultActivity

/**
 * Told whether the result screen's interstitial is ready: while it is, the entrance animations wait
 * for it; when it is not, the loader starts loading the next one and the animations play.
 */
class AdCallback(private val activity: ExerciseResultActivity) : AdStateMonitor.Listener {

    override fun onStateChanged(isLoaded: Boolean) {
        activity.animationPending = isLoaded
        if (!isLoaded) {
            if (SplashAdLoader.instance == null) {
                SplashAdLoader.instance = SplashAdLoader()
            }
            SplashAdLoader.instance!!.load(activity)
            activity.playEntranceAnimations()
        }
    }
}
