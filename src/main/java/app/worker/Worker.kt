package app.worker

/** Background work that runs until it is stopped. */
open class Worker {
    @Volatile
    @JvmField
    var stopped = false

    /** Asks the work to end; it checks [stopped]. */
    open fun stop() {
        stopped = true
    }
}
