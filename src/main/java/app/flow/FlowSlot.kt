package app.flow

import kotlin.coroutines.Continuation

/** A collector's slot in a [SlotPool]: taken by [allocate], given back by [free]. */
abstract class FlowSlot<F> {
    /** Takes this slot for [flow]; false when it is in use. */
    abstract fun allocate(flow: F): Boolean

    /** Gives this slot back; returns the waiters to resume. */
    abstract fun free(flow: F): Array<Continuation<Unit>?>
}
