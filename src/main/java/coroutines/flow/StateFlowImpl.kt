/*
 * A mutable state flow that keeps one current value and wakes its collectors through slots from
 * the SlotPool, storing null as NullMarker. Each collector owns a slot whose state is NONE,
 * PENDING or its own suspended continuation. The value setter flags or resumes every slot, and a
 * woken collector re-reads the state. A sequence counter under the instance lock lets only one
 * setter walk the slots at a time, while later setters ask it to walk again.
 */
package coroutines.flow

import app.flow.NullMarker
import app.flow.SlotPool
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

class StateFlowImpl<T> (initialState: Any) : SlotPool<StateFlowSlot>(), MutableStateFlow<T?> {
    /**
     * Even while no setter is notifying slots and odd while one is; a setter that arrives
     * mid-notification adds 2, so the notifying setter sees a change.
     */
    private var sequence = 0

    @Volatile
    private var _state: Any

    init {
        this._state = initialState
    }

    /**
     * Never returns normally: the loop ends only through cancellation or an exception from the
     * collector, and finally frees the slot and lowers the subscription count.
     */
    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    override suspend fun collect(collector: FlowCollector<T?>): Nothing {
        val slot = allocate()
        subscriptions.value = subscriptions.value + 1
        try {
            if (collector is SuspendingCollector<*>) {
                collector.suspendUntilResumed()
            }
            var lastEmitted: Any? = null
            val job = coroutineContext[Job]
            while (true) {
                val newState = STATE_UPDATER[this]
                if (job != null && !job.isActive) {
                    throw job.getCancellationException()
                }
                // The first pass always emits because lastEmitted starts null; after that
                // NullMarker keeps it non-null, so only a state unequal by equals is emitted.
                if (lastEmitted == null || lastEmitted != newState) {
                    val typedState = if (newState === NullMarker) null else newState
                    collector.emit(typedState as T?)
                    lastEmitted = newState
                }
                // Suspend only when no update was flagged on the slot since the last check
                if (StateFlowSlot.STATE_UPDATER.getAndSet(slot, NONE)!! !== PENDING) {
                    suspendCancellableCoroutine<Unit> { cont ->
                        while (true) {
                            // Parks the continuation only while the slot is still NONE; a failed
                            // CAS with a non-NONE state means a setter flagged it first, so the
                            // continuation resumes at once.
                            if (StateFlowSlot.STATE_UPDATER.compareAndSet(slot, NONE, cont)) {
                                break
                            }
                            if (StateFlowSlot.STATE_UPDATER[slot] !== NONE) {
                                cont.resume(Unit)
                                break
                            }
                        }
                    }
                }
            }
        } finally {
            free(slot)
            subscriptions.value = subscriptions.value - 1
        }
    }

    override var value: T?
        get() {
            val state = STATE_UPDATER[this]
            return if (state === NullMarker) null else state as T?
        }
        set(newValue) {
            val normalized = newValue ?: NullMarker

            var previousState: Any?
            var newSequence: Int
            var currentSlots: Array<StateFlowSlot?>?

            synchronized(this) {
                previousState = STATE_UPDATER[this]
                // A value equal by equals is neither stored nor announced.
                if (previousState == normalized) return

                STATE_UPDATER[this] = normalized

                newSequence = this.sequence
                // An odd sequence means another update is already notifying the slots
                if ((newSequence and 1) != 0) {
                    // Example: A moves sequence from 0 to 1 and notifies; B arrives, sees 1, sets
                    // 3 and returns, leaving A to notify for it.
                    this.sequence = newSequence + 2
                    return
                }
                newSequence++
                this.sequence = newSequence
                currentSlots = this.slots
            }

            while (true) {
                val slotsSnapshot = currentSlots
                if (slotsSnapshot != null) {
                    for (slot in slotsSnapshot) {
                        if (slot == null) continue
                        // Flag the slot as pending, or wake the collector suspended on it
                        while (true) {
                            // A null slot state ends the loop without flagging; NONE becomes
                            // PENDING, a continuation becomes NONE and is resumed, and PENDING is
                            // left as is.
                            val slotState = StateFlowSlot.STATE_UPDATER[slot] ?: break
                            if (slotState === PENDING) break
                            if (slotState === NONE) {
                                if (StateFlowSlot.STATE_UPDATER.compareAndSet(slot, slotState, PENDING)) break
                            } else if (StateFlowSlot.STATE_UPDATER.compareAndSet(slot, slotState, NONE)) {
                                (slotState as CancellableContinuation<Unit>).resume(Unit)
                                break
                            }
                        }
                    }
                }
                // Repeat the notification while updates arrived during it
                synchronized(this) {
                    // Continuing the example: A finishes with 1 but finds 3, reloads the slots and
                    // walks again with newSequence 3; then 3 matches and sequence becomes 4, even
                    // again.
                    if (this.sequence == newSequence) {
                        this.sequence = newSequence + 1
                        return
                    }
                    currentSlots = this.slots
                    newSequence = this.sequence
                }
            }
        }

    override fun createSlot(): StateFlowSlot {
        return StateFlowSlot()
    }

    override fun createSlotArray(): Array<StateFlowSlot?> {
        return arrayOfNulls(2)
    }

    override suspend fun emit(value: T?) {
        this.value = value
    }

    private val subscriptions = MutableStateFlow(0)

    override val subscriptionCount: StateFlow<Int>
        get() = subscriptions

    override val replayCache: List<T?>
        get() = listOf(value)

    override fun tryEmit(value: T?): Boolean {
        // Setting the value never suspends, so this always reports success.
        this.value = value
        return true
    }

    override fun resetReplayCache() {
        throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
    }

    /**
     * Both sides are compared with equals after null maps to NullMarker; the setter takes the same
     * lock reentrantly, and true is returned even when update equals the current value and nothing
     * is notified.
     */
    override fun compareAndSet(expect: T?, update: T?): Boolean {
        val expected = expect ?: NullMarker
        synchronized(this) {
            if (STATE_UPDATER[this] != expected) return false
            this.value = update
        }
        return true
    }

    companion object {
        private val STATE_UPDATER: AtomicReferenceFieldUpdater<StateFlowImpl<*>, Any> =
            AtomicReferenceFieldUpdater.newUpdater(
                StateFlowImpl::class.java,
                Any::class.java,
                "_state"
            )
    }
}
