package feedback

/** Sends a feedback's files; its [Callback] hears how each upload goes. */
object FeedbackSender {
    interface Callback : UploadCallback
}
