package exceptions

/**
 * A download that ended with an error; the message names the error.
 */
class DownloadErrorException(message: String?) : Exception(message)
