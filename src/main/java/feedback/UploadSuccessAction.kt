package feedback

/** Tells [sender] that the upload to [fbUrl] ended well, whatever its result. */
class UploadSuccessAction(
    private val sender: UploadCallback,
    private val fbUrl: String
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        sender.onSuccess(fbUrl)
    }
}
