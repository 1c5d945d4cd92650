package collections

/** List helpers shared by the adapters and screens. */
object CollectionUtils {

    @JvmStatic
    fun <T> collectionOf(items: Array<T>): List<T> = items.asList()

    @JvmStatic
    fun toIntArray(items: Collection<Int>): IntArray = items.toIntArray()

    @JvmStatic
    fun <T> toArrayList(items: Iterable<T>): ArrayList<T> = ArrayList<T>().apply { addAll(items) }

    @JvmStatic
    fun <T> toList(items: Iterable<T>): List<T> = items.toList()

    @JvmStatic
    fun <T> take(items: Iterable<T>, count: Int): List<T> = items.take(count)

    /** [first] followed by [second], in a new ArrayList. */
    @JvmStatic
    fun <T> concat(first: Collection<T>, second: Iterable<T>): ArrayList<T> =
        ArrayList<T>(first).apply { addAll(second) }

    @JvmStatic
    fun <T> first(items: List<T>): T = items.first()

    @JvmStatic
    fun <T> last(items: List<T>): T = items.last()

    @JvmStatic
    fun <T> getOrNull(index: Int, items: List<T>): T? = items.getOrNull(index)

    @JvmStatic
    fun <T> getItem(index: Int, items: List<T>): T? = items.getOrNull(index)

    @JvmStatic
    fun <T> getItem(items: List<T>, index: Int): T? = items.getOrNull(index)

    /**
     * The items joined by [separator], between [prefix] and [postfix] where given. [defaults] is
     * the mask of the options left at their defaults (62: all but the separator).
     */
    @JvmStatic
    fun joinToString(
        items: Iterable<*>,
        separator: CharSequence,
        prefix: CharSequence?,
        postfix: CharSequence?,
        truncated: CharSequence?,
        defaults: Int
    ): String = items.joinToString(separator, prefix ?: "", postfix ?: "", -1, truncated ?: "...")
}
