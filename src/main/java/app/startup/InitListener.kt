package app.startup

/** Told when an initialisation failed, with its message. */
interface InitListener {
    fun onInitFailed(errorMessage: String)
}
