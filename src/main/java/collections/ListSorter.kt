package collections

object ListSorter {
    /** True when any element of the list meets the predicate. */
    @JvmStatic
    inline fun <T> matchesAny(list: Iterable<T>, predicate: (T) -> Boolean): Boolean {
        for (element in list) {
            if (predicate(element)) {
                return true
            }
        }
        return false
    }
}
