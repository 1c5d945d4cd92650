package app.ui3

/** An error of the player, handed to the event sinks. */
class PlaybackError(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
