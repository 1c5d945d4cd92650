package transform

/** Cuts characters off the end of a text. */
object StringTransformer {

    /** [text] from [start] without its last [count] characters. */
    @JvmStatic
    fun transform(count: Int, start: Int, text: String): String = text.substring(start, text.length - count)
}
