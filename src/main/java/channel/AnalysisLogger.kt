package channel

/** A channel whose cells are kept in segments: [head] is the index of the first cell still in use. */
internal open class AnalysisLogger<E> {
    @Volatile
    var head: Long = 0L

    /** Moves the head past a cell taken out at the front. */
    @Synchronized
    fun updateHead(index: Long) {
        if (index + 1 > head) head = index + 1
    }
}
