package timeline

/** An entry that is handed to its [listener] once, unless it is [done] by then. */
class TimelineEntry(@JvmField val listener: Listener) {
    @JvmField
    var done: Boolean = false

    interface Listener {
        fun dispatch(entry: TimelineEntry)
    }
}
