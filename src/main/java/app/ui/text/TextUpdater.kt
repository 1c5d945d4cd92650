package app.ui.text

/** Holder of the [Listener] type: an event that is handed each registered listener. */
interface TextUpdater {

    fun interface Listener {
        fun invoke(obj: Any?)
    }
}
