package text

/** Small string helpers. */
object StringHelper {

    /** Appends [value] and then [suffix] to [builder] and returns the whole text. */
    @JvmStatic
    fun appendInt(builder: StringBuilder, suffix: String, value: Int): String =
        builder.append(value).append(suffix).toString()

    /** [text], or [fallback] where it is missing or empty. */
    @JvmStatic
    fun withFallback(text: String?, fallback: String): String = if (text.isNullOrEmpty()) fallback else text
}
