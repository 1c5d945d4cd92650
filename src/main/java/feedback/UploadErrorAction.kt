package feedback

/** Tells [sender] that the upload to [fbUrl] failed, with the error's message. */
class UploadErrorAction(
    private val sender: UploadCallback,
    private val fbUrl: String
) : (Any?) -> Unit {
    override fun invoke(error: Any?) {
        sender.onError(fbUrl, (error as? Throwable)?.message)
    }
}
