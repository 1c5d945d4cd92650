package app.mail

/** The mail apps that a feedback mail is sent with, when installed: Gmail first. */
enum class MailApp(val packageName: String) {
    GMAIL("com.google.android.gm"),
    EMAIL_APP("com.android.email")
}
