package feedback

/** Hears how the upload of a feedback's log file goes: its progress, its end, or its error. */
interface UploadCallback {
    fun onResult(progress: Int, fbUrl: String)

    fun onSuccess(fbUrl: String)

    fun onError(fbUrl: String, message: String?)
}
