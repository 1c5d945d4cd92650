package app.collections

/** Small list helpers for the Java and Kotlin callers alike. */
object ListUtils2 {
    /** A list of the elements of the array. */
    @JvmStatic
    fun <T> listOf(elements: Array<out T>): List<T> = elements.toList()

    /** A fixed-size list backed by the array. */
    @JvmStatic
    fun <T> asList(elements: Array<out T>): List<T> = elements.asList()

    @JvmStatic
    fun <T> toArrayList(vararg elements: T): ArrayList<T> = arrayListOf(*elements)

    @JvmStatic
    fun <T> toList(iterable: Iterable<T>): List<T> = iterable.toList()

    /** The size of a collection; 10 for an iterable of unknown size, as a capacity to start with. */
    @JvmStatic
    fun sizeOf(iterable: Iterable<*>): Int = if (iterable is Collection<*>) iterable.size else 10

    @JvmStatic
    fun lastIndex(list: List<*>): Int = list.size - 1
}
