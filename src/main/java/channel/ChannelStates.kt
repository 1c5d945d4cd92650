package channel

/** How many cells a channel segment has. */
internal const val SEGMENT_SIZE = 32

/** A state a channel cell can be in. */
internal class CellState(private val name: String) {
    override fun toString(): String = name
}

internal val STATE_DONE_A = CellState("DONE_RCV")
internal val STATE_DONE_B = CellState("INTERRUPTED_SEND")
internal val STATE_POISONED = CellState("POISONED")
internal val STATE_INTERRUPTED = CellState("INTERRUPTED_RCV")
internal val STATE_CANCELLED = CellState("CANCELLED")
internal val STATE_CLOSED = CellState("CHANNEL_CLOSED")
internal val STATE_TERMINATED = CellState("TERMINATED")
