package report

import abtest.LocalPlanConfig
import app.context.AppContextHolder
import app.core.EventLogger

/** The events of the local plan test: their group suffix, and sending them. */
object ReportHelper {
    /** The user's group in the local plan test, appended to the events' values. */
    @JvmStatic
    fun suffix(): String = LocalPlanConfig.getInstance().getGroup()

    @JvmStatic
    fun log(eventName: String, value: String) {
        EventLogger.logEvent(AppContextHolder.get(), eventName, value)
    }
}
