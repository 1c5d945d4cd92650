package exceptions

/** A download failed because the same file is already being downloaded. */
class SameTaskBusyException : Exception("same task busy")
