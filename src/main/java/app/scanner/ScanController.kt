package app.scanner

/**
 * The state of one scan: [ready] once the camera can take it, [locked] while a result is being
 * handled; [listener] handles the scan when it is taken.
 */
class ScanController(val listener: Listener) {

    @JvmField
    var locked: Boolean = false

    @JvmField
    var ready: Boolean = false

    interface Listener {
        fun handle(controller: ScanController)
    }
}
