package app.tasks

/** The failure that a camera task reports to its callback: a message and the error behind it. */
class CallbackResult(message: String?, cause: Throwable?) : Exception(message, cause)
