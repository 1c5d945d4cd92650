package app.callbacks

/** Appends values to a builder. The hidden-string parts are appended as they are given. */
object StringBuilderHelper {

    @JvmStatic
    fun appendValue(builder: StringBuilder, value: Any?, text: String, key: String): StringBuilder =
        builder.append(value).append(text)

    @JvmStatic
    fun appendSuffix(builder: StringBuilder, value: Any?, text: String, key: String): StringBuilder =
        builder.append(value).append(text)

    /** Appends [value] and then [suffix] to [builder] and returns the whole text. */
    @JvmStatic
    fun build(builder: StringBuilder, suffix: String, value: Any?): String =
        builder.append(value).append(suffix).toString()
}
