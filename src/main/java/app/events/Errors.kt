package app.events

/** Makes the error thrown where the program must not go on; [code] says which case it is. */
object Errors {
    @JvmStatic
    fun create(code: Int, message: String?): RuntimeException = IllegalStateException(message)
}
