package app.sync2

/**
 * Hears why zipping the data to push failed.
 */
fun interface PushZipErrorHandler {
    fun invoke(exception: Exception?)
}
