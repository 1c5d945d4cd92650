package session

interface SessionReporter {

    /** Enum representing different types of reporters */
    enum class ReporterType {
        CRASHLYTICS,
        PERFORMANCE,
        MATT_SAYS_HI,
    }

    /**
     * Reports the given session details.
     *
     * @param details The details of the session to report.
     */
    fun report(details: SessionDetails)

    /**
     * Checks if the reporter is enabled.
     *
     * @return true if the reporter is enabled, false otherwise.
     */
    fun isEnabled(): Boolean

    /**
     * Returns the type of the reporter.
     *
     * @return The [ReporterType] of this reporter.
     */
    fun getReporterType(): ReporterType

    /**
     * Data class representing details of a session.
     *
     * @property sessionId The unique identifier of the session.
     */
    data class SessionDetails(val sessionId: String)
}
