package helpers

object ListHelper {
    /**
     * Adds [element] to [list] unless the list already holds [check]. The first two arguments
     * are the call's hidden strings and are not used.
     */
    @JvmStatic
    fun <T> addChecked(a: String, b: String, element: T, list: MutableList<T>, check: T) {
        if (!list.contains(check)) {
            list.add(element)
        }
    }
}
