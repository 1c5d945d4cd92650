package app.error

/**
 * A request that was not sent because the device is offline.
 */
class NoNetworkException(message: String?) : Exception(message)
