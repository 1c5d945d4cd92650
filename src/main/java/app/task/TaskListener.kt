package app.task

/** Hears how a background task ended: its result, or the error it failed with. */
interface TaskListener {
    fun onSuccess(result: Any?)

    fun onError(th: Throwable?)
}
