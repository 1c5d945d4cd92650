package app.download.error

/**
 * A download that failed, with the cause when there is one.
 */
class DownloadException(message: String?, cause: Throwable? = null) : Exception(message, cause)
