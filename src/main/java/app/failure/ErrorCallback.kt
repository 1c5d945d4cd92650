package app.failure

/** Told of a failure. */
interface ErrorCallback {
    fun onError(exception: Exception?)
}
