/*
 * Applies the saved voice selection once audio initialisation ends, whether it succeeds or reports
 * an error. A failure with a status code leaves the selection untouched.
 */
package app.callbacks

import app.context.AppContextHolder
import app.core.VoiceTypeUtils
import voice.AudioCallback

/**
 * App initialization callback for SplashActivity
 */
class SplashInitCallback : AudioCallback {
    override fun onSuccess(message: String) {
        // Uses the application-wide context, since this callback holds no screen reference.
        VoiceTypeUtils.applyVoiceSelection(AppContextHolder.getAppContext())
    }

    override fun onError(errorType: String, message: String?) {
        VoiceTypeUtils.applyVoiceSelection(AppContextHolder.getAppContext())
    }

    override fun onFailure(statusCode: Int, url: String) {
        // Not used in this context
    }
}
