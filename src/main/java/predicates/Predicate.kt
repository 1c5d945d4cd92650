package predicates

/**
 * Tells whether an item matches.
 */
fun interface Predicate<T> {
    fun apply(item: T): Boolean
}
