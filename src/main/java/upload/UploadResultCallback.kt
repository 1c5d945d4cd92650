package upload

/** Hears how the upload of a file to the storage ended: the key it is kept under, or the error. */
interface UploadResultCallback {
    fun onSuccess(key: String)

    fun onError(e: Throwable)
}
