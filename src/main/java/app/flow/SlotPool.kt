/*
 * Hands out reusable FlowSlot objects from a growable array, under a lock on the pool. free hands
 * the slot back and resumes the continuations the slot returns, outside that lock.
 */
package app.flow

abstract class SlotPool<S : FlowSlot<*>> {
    var slots: Array<S?>? = null
    var allocatedCount = 0

    // index for next allocation hint to start
    var nextIndex = 0

    fun allocate(): S {
        return synchronized(this) {
            val s = slots ?: createSlotArray().also { slots = it }

            // When every slot is taken, the array doubles (4 to 8, say); copied slots keep their
            // indices and the new entries stay null until created on demand.
            val currentSlots = if (allocatedCount >= s.size) {
                s.copyOf(s.size * 2) // grow
            } else s

            slots = currentSlots

            var index = nextIndex
            var slot: S

            // Scans circularly from nextIndex until a slot's allocate returns true, for example
            // trying index 7 of 8 and then wrapping to 0.
            do {
                slot = currentSlots[index] ?: createSlot().also { currentSlots[index] = it }
                if (++index >= currentSlots.size) index = 0
            } while (!(slot as FlowSlot<Any>).allocate(this))
            nextIndex = index
            allocatedCount++
            slot
        }
    }

    fun free(slot: S) {
        val trackers = synchronized(this) {
            // When the last slot is freed, the next search starts from the front again.
            allocatedCount--
            if (allocatedCount == 0) nextIndex = 0
            (slot as FlowSlot<Any>).free(this)
        }
        // Resuming after leaving synchronized keeps resumed code from running while the pool's
        // lock is held.
        for (tracker in trackers) {
            tracker?.resumeWith(Result.success(Unit))
        }
    }

    abstract fun createSlot(): S
    abstract fun createSlotArray(): Array<S?>
}
