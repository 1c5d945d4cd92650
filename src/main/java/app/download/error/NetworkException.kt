package app.download.error

/**
 * A download that failed on the network.
 */
class NetworkException(message: String?) : Exception(message)
