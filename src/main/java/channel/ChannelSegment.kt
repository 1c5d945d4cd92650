/*
 * Keeps one segment of a linked list of channel slots, with SEGMENT_SIZE slots packed into a
 * single atomic array. cleanUpSlot moves a waiting slot to a done state and clears its element.
 * For indices below SEGMENT_SIZE it also moves the channel head past that cell and unlinks the
 * segment through remove().
 */
package channel

import barcode.AnimationListener
import coroutines.CountdownTimerTicker
import segment.LinkedSegment
import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext

internal class ChannelSegment<E>(id: Long, prev: ChannelSegment<E>?, @JvmField val channel: AnalysisLogger<E>?, pointers: Int) : LinkedSegment<ChannelSegment<E>>(id, prev, pointers) {
    override val segmentSize: Int get() = SEGMENT_SIZE
    /**
     * Each slot uses two adjacent cells: the even index i*2 holds the element and the odd index
     * i*2+1 holds the state, so the array is twice SEGMENT_SIZE long.
     */
    private val cells = AtomicReferenceArray<Any?>(SEGMENT_SIZE * 2)
    public fun getState(i: Int): Any? = cells[i * 2 + 1]
    public fun setState(i: Int, update: AnimationListener) {
        cells[i * 2 + 1] = update
    }

    public fun casState(i: Int, from: Any?, to: Any?): Boolean = cells.compareAndSet(i * 2 + 1, from, to)
    /**
     * Writes the even (element) cell of slot i with lazySet, an ordered write that does not wait
     * for other threads to see it.
     */
    public fun setStateLazy(i: Int, update: Any?) {
        cells.lazySet(i * 2, update)
    }

    public override fun cleanUpSlot(index: Int, context: CoroutineContext) {
        // Indices from SEGMENT_SIZE upward name the same slot as index minus SEGMENT_SIZE; for
        // example, SEGMENT_SIZE + 3 maps to slot 3, and only that upper range stores STATE_DONE_A.
        val i = if (index >= SEGMENT_SIZE) index - SEGMENT_SIZE else index
        cells[i * 2]
        // Loops until a CAS succeeds or a final state is read; a failed CAS reads the state again
        // on the next pass.
        while (true) {
            when (val state = getState(i)) {
                is CountdownTimerTicker,
                is DeviceChecks -> {
                    if (casState(i, state, if (index >= SEGMENT_SIZE) STATE_DONE_A else STATE_DONE_B)){
                        setStateLazy(i, null)
                        onSlotRemoved(i, index < SEGMENT_SIZE)
                        // slots in the upper half need the channel to be set
                        if (index >= SEGMENT_SIZE) channel!!
                        return
                    }
                }
                // These states loop without writing anything, until another thread moves the slot
                // on.
                STATE_POISONED, STATE_INTERRUPTED -> continue
                STATE_DONE_A, STATE_DONE_B -> {
                    setStateLazy(i, null)
                    if (index >= SEGMENT_SIZE) channel!!
                    return
                }
                // Cancelled, closed and terminated slots need no cleanup here.
                STATE_CANCELLED, STATE_CLOSED -> return
                STATE_TERMINATED -> return
                else -> error("unexpected state: $state")
            }
        }
    }

    private fun onSlotRemoved(i: Int, fromHead: Boolean) {
        if (fromHead) {
            // Head position is the global cell number, segment id times SEGMENT_SIZE plus slot,
            // e.g. segment 2, slot 5 gives 2*SEGMENT_SIZE+5.
            channel!!.updateHead(id * SEGMENT_SIZE + i)
        }
        remove()
    }
}
