/*
 * Runs once the splash start step finishes, unless the activity is closing. It asks the splash and
 * end ad loaders whether an ad can be used, otherwise asks the splash loader to show one. It then
 * schedules ViewTaskRunnable type 2 for when the minimum splash time is up.
 */
package app.callbacks

import face.yoga.exercise.massage.skincare.activity.SplashActivity
import ads.EndAdLoader
import ads.SplashAdLoader
import app.tasks2.ViewTaskRunnable as SplashRunnable

class SplashDelayAction(
    private val activity: SplashActivity,
    private val minDelay: Long,
    private val startTime: Long
) : Function0<Unit> {

    override fun invoke() {
        if (!activity.isFinishing && !activity.isDestroyed) {
            // if it took longer than minDelay, continue at once,
            // otherwise wait for the rest of the delay
            var delta = minDelay - (System.currentTimeMillis() - startTime)

            // get loader
            val loader = SplashAdLoader.instance ?: SplashAdLoader().also { SplashAdLoader.instance = it }
            var shown =
                loader.canLoad(activity)
            val listener = activity.listener
            if (shown) {
                listener.onResult(shown)
            } else {
                var endAdLoader = EndAdLoader.instance ?: EndAdLoader().also { EndAdLoader.instance = it }
                if (endAdLoader.canLoad(activity)) {
                    listener.onResult(true)
                } else {
                    // When neither loader can load, the activity's listener is set on the shared
                    // loader before show runs.
                    if (SplashAdLoader.instance == null) SplashAdLoader.instance = SplashAdLoader()
                    var valueLoader = SplashAdLoader.instance!!
                    valueLoader.listener = listener
                    valueLoader = SplashAdLoader.instance!!
                    valueLoader.show(activity)
                }
            }
            if (delta < 0) {
                delta = 0
            }
            // The follow-up is scheduled whatever the ad outcome, after the remaining delay or at
            // once.
            activity.handler.postDelayed(SplashRunnable(activity, 2), delta)
        }
    }

}
