package shared

/** Cuts texts and starts builders from parts. */
object TextParts {

    /** [text] from [start] without its last [count] characters. */
    @JvmStatic
    fun cut(count: Int, start: Int, text: String): String = text.substring(start, text.length - count)

    @JvmStatic
    fun builder(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?): StringBuilder =
        StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth)
}
