package exceptions

/** The server has no such file to download. */
class ResourceUnavailableException(message: String) : Exception(message)
