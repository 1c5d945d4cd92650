package app.callbacks

import adbase.AdController
import face.yoga.exercise.massage.skincare.activity.SplashActivity

/**
 * Hears the splash ad while the splash screen waits for it: once it has loaded or failed, the
 * progress runs to its end and the splash screen goes on.
 */
class SplashAdListener(private val activity: SplashActivity) : AdController.Listener() {

    fun onResult(loaded: Boolean) {
        activity.startProgressAnimation()
    }

    override fun onAdLoaded(b: Boolean) = onResult(b)

    override fun onAdFailed() = onResult(false)
}
