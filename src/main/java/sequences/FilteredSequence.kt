/*
 * Filters a sequence lazily: each iterator pulls source elements only until it finds the next one
 * the predicate keeps. It caches that element with a three-way state, so repeated hasNext calls
 * consume nothing more.
 */
package sequences

/** The elements of [sequence] that [predicate] keeps, lazily. */
class FilteredSequence<T>(
    val sequence: Sequence<T>,
    val predicate: (T) -> Boolean
) : Sequence<T> {

    override fun iterator(): Iterator<T> = FilteredIterator(this)

    class FilteredIterator<T>(filtered: FilteredSequence<T>) : Iterator<T> {
        private val source = filtered.sequence.iterator()
        private val predicate = filtered.predicate
        private var nextItem: T? = null
        private var state = -1 // -1 unknown, 0 done, 1 has next

        private fun advance() {
            while (source.hasNext()) {
                val item = source.next()
                if (predicate(item)) {
                    nextItem = item
                    state = 1
                    return
                }
            }
            state = 0
        }

        override fun hasNext(): Boolean {
            if (state == -1) advance()
            return state == 1
        }

        override fun next(): T {
            if (state == -1) advance()
            if (state == 0) throw NoSuchElementException()
            @Suppress("UNCHECKED_CAST")
            val item = nextItem as T
            nextItem = null
            // Going back to unknown makes the next hasNext or next search again; e.g. with source
            // 1, 2, 3 and an odd-only predicate, calls give 1, then 3, then hasNext is false.
            state = -1
            return item
        }
    }
}
