package messages

/** Helper of the hidden strings around a message: gives back the first argument as it is. */
object MessageBuilder {
    @JvmStatic
    fun build(value: String, key: String, message: Any?, prefix: String, suffix: String): String = value
}
