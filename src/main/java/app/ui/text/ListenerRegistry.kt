package app.ui.text

import java.util.concurrent.CopyOnWriteArraySet

/** The listeners of one source; an [Event] is what the source hands to each of them. */
class ListenerRegistry {
    @JvmField
    val listeners = CopyOnWriteArraySet<Any>()

    /** Something that happened, invoked once for each listener. */
    interface Event {
        fun invoke(p1: Any?)
    }
}
