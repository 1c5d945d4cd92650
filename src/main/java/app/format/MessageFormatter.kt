package app.format

/** Helper of the hidden strings around a message: gives back the first argument as it is. */
object MessageFormatter {
    @JvmStatic
    fun format(value: String, key: String, message: Any?, prefix: String, suffix: String): String = value
}
