package app.session

import android.content.Intent

/** Takes the intents a session is started or resumed with; the last one is kept for it. */
object SessionHandler {
    var lastIntent: Intent? = null

    @JvmStatic
    fun handleIntent(intent: Intent) {
        lastIntent = intent
    }
}
