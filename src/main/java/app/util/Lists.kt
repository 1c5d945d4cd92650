package app.util

object Lists {
    /** The element [offset] places from the end of the list: 1 is the last one. */
    @JvmStatic
    fun <T> item(list: List<T>, offset: Int): T = list[list.size - offset]
}
