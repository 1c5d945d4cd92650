package exceptions

/** A download was cancelled. */
class CancelException : Exception("canceled")
