package app.error

/**
 * A cosmetic request to the analysis server that failed.
 */
class PhotoAnalysisException(message: String?) : Exception(message)
