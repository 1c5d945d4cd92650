package callbacks

/** Appends values to a builder. The hidden-string part is appended as it is given. */
object StringAppender {

    @JvmStatic
    fun append(builder: StringBuilder, value: Any?, text: String, key: String): StringBuilder =
        builder.append(value).append(text)
}
