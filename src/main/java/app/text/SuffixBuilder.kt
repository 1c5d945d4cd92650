package app.text

/** Appends a value and a suffix to a builder. */
object SuffixBuilder {

    /** Appends [value] and then [suffix] to [builder] and returns the whole text. */
    @JvmStatic
    fun buildSuffix(builder: StringBuilder, suffix: String, value: Any?): String =
        builder.append(value).append(suffix).toString()
}
