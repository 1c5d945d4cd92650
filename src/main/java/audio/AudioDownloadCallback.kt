package audio

/** Told how the download of a voice package goes: done, progress, or failed. */
interface AudioDownloadCallback {
    fun onSuccess(url: String)

    fun onProgress(percent: Int, url: String)

    fun onFailure(url: String, errorInfo: String?)
}
