package app.face

/** The face analysis's failure with its error code: the same exception as PhotoAnalysisException. */
typealias FaceException = PhotoAnalysisException
