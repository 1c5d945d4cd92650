package common

/** Cuts characters off the end of a text. */
object StringCutter {

    /** [text] from [start] without its last [count] characters. */
    @JvmStatic
    fun cut(count: Int, start: Int, text: String): String = text.substring(start, text.length - count)
}
