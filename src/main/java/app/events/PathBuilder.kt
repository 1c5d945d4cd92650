package app.events

/**
 * Starts the StringBuilders the event names and paths are put together with.
 */
object PathBuilder {

    @JvmStatic
    fun start(text: String?): StringBuilder = StringBuilder().append(text)

    @JvmStatic
    fun pathOf(text: String?): StringBuilder = start(text)

    @JvmStatic
    fun newBuilder(text: String?): StringBuilder = start(text)

    @JvmStatic
    fun builderOf(text: String?): StringBuilder = start(text)

    /** [prefix], [first], [separator] and [second] as one text. */
    @JvmStatic
    fun build(first: Int, second: Int, prefix: String, separator: String): String =
        StringBuilder(prefix).append(first).append(separator).append(second).toString()
}
