package app.strings

/** Holds the single [MainThreadHandler]. */
object HandlerHolder {
    @Volatile
    var instance: MainThreadHandler? = null
}
