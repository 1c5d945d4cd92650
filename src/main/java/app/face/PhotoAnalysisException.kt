/*
 * Exception carrying a numeric error code alongside an optional cause.
 */
package app.face

class PhotoAnalysisException(val errorCode: Int, e: Throwable?) : Exception(e)
