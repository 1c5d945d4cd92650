package network

/** The server answered, but with an error: its message and its status code. */
class ApiErrorException(message: String, @JvmField val code: Int) : Exception(message)
