package exceptions

/** Reported when a finished download has no md5 to check it against. */
class Md5NullException(message: String) : Exception(message)
