package app.callbacks

/** Receives the answer of a purchase check. */
interface RegistrationCallbacks {
    fun onResult(str: String)
}
