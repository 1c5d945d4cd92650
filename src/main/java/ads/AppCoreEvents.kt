package ads

import adbase.AdController

/**
 * Hears the interstitial that the splash reward flow falls back to: once it is closed, the wait
 * ends and the reward is given as if the video had been watched.
 */
class AppCoreEvents(private val controller: SplashAdController) : AdController.Listener() {

    override fun onAdShown(b: Boolean) {
        if (b) controller.timeoutHandler.removeMessages(101)
    }

    override fun onAdClosed() {
        if (controller.finished) return
        controller.finished = true
        controller.timeoutHandler.removeMessages(101)
        controller.listener?.onLoaded()
    }
}
