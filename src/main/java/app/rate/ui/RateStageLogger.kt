package app.rate.ui

import app.core.EventLogger

/** Logs which star the user picked in the rate dialog (stage 0 is one star, 4 is five). */
class RateStageLogger {
    fun logStage(stage: Int) {
        EventLogger.logEvent("rate_dialog_star", (stage + 1).toString())
    }
}
