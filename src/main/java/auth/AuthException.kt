package auth

/** Signing in failed: what went wrong and the error behind it. */
class AuthException(message: String?, cause: Throwable? = null) : Exception(message, cause)
