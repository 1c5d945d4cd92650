package lists

/** Small list and array helpers. */
object ListUtils {
    @JvmStatic
    fun <T> of(elements: Array<out T>): List<T> = elements.toList()

    @JvmStatic
    fun <T> contains(elements: Array<out T>, element: T): Boolean = elements.contains(element)

    /** The last element; the list must not be empty. */
    @JvmStatic
    fun <T> last(list: List<T>): T = list[list.size - 1]

    /** The element [offset] places from the end: 1 is the last one. */
    @JvmStatic
    fun <T> getFromEnd(list: List<T>, offset: Int): T = list[list.size - offset]

    @JvmStatic
    fun indicesOf(collection: Collection<*>): IntRange = collection.indices
}
