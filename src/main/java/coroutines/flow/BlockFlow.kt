package coroutines.flow

import kotlinx.coroutines.flow.FlowCollector

/** A flow that runs [block] for each collector. */
class BlockFlow<T>(val block: suspend FlowCollector<T>.() -> Unit) : AbstractFlow<T>()
