package config

/** Where the running workout session was started from, for its events. */
class SessionInfo {
    var currentSource: String = ""
        private set

    fun setSource(source: String) {
        currentSource = source
    }

    companion object {
        @JvmField
        val instance = SessionInfo()
    }
}
