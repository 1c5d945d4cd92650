package coroutines.flow

import app.flow.FlowSlot
import kotlin.coroutines.Continuation
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/** A slot not waiting and without a pending update. */
@JvmField
val NONE: Any = Any()

/** A slot with an update that its collector has not seen yet. */
@JvmField
val PENDING: Any = Any()

/**
 * A collector's slot of a [StateFlowImpl]: null when free, [NONE] when idle, [PENDING] when an
 * update waits, or the continuation of the collector suspended on it.
 */
class StateFlowSlot : FlowSlot<StateFlowImpl<*>>() {
    @Volatile
    @JvmField
    var _state: Any? = null

    override fun allocate(flow: StateFlowImpl<*>): Boolean {
        if (_state != null) return false
        _state = NONE
        return true
    }

    override fun free(flow: StateFlowImpl<*>): Array<Continuation<Unit>?> {
        _state = null
        return arrayOf()
    }

    companion object {
        @JvmField
        val STATE_UPDATER: AtomicReferenceFieldUpdater<StateFlowSlot, Any> =
            AtomicReferenceFieldUpdater.newUpdater(StateFlowSlot::class.java, Any::class.java, "_state")
    }
}
