package app.generating

/** Told when its view is shown. */
interface ShowCallback {
    fun show()
}
