package app.log

/** The app's log under its short name: each line goes to [Logger2]. */
object Logger {
    @JvmStatic
    fun log(msg: String?) = Logger2.log(msg)
}
