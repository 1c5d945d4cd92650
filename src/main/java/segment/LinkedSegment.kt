package segment

import kotlin.coroutines.CoroutineContext

/**
 * A segment of a linked list of fixed-size segments, as a channel keeps its cells in: its [id],
 * its neighbours, and how many pointers still reference it.
 */
abstract class LinkedSegment<S : LinkedSegment<S>>(@JvmField val id: Long, prev: S?, pointers: Int) {
    @Volatile
    var prev: S? = prev

    @Volatile
    var next: S? = null

    @Volatile
    var pointers: Int = pointers

    /** How many cells the segment has. */
    abstract val segmentSize: Int

    /** Clears the cell at [index] once what waited in it was cancelled. */
    abstract fun cleanUpSlot(index: Int, context: CoroutineContext)

    /** Takes this segment out of the list: its neighbours are linked to each other. */
    fun remove() {
        val before = prev
        val after = next
        before?.next = after
        after?.prev = before
        prev = null
    }
}
