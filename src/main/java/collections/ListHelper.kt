package collections

object ListHelper {
    /** The first element of the list. */
    @JvmStatic
    fun <T> pickElement(list: List<T>): T = list[0]
}
