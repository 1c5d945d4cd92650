package app.crash

/** The state of crash recording: when it started and the reporter that writes the records. */
class CrashAnalyticsHelper {

    @JvmField
    val startTime: Long = System.currentTimeMillis()

    @JvmField
    val reporter: CrashReporter = CrashReporter()
}
