package app.listeners

import app.ui.text.TextUpdater
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The listener that a player gives to the parts that play for it: through [delegate] it passes
 * what they report on to the listeners of the player ([Outer.listeners]).
 */
class Listener(@JvmField val delegate: Delegate) {

    /** The player side of the listener. */
    class Delegate(@JvmField val outer: Outer)

    /** The player, with the set of its listeners. */
    class Outer(@JvmField val listeners: ListenerSet)

    /** The listeners of a player: an event is handed to each of them in turn. */
    class ListenerSet {
        private val listeners = CopyOnWriteArrayList<Any?>()

        fun add(listener: Any?) {
            listeners.add(listener)
        }

        fun remove(listener: Any?) {
            listeners.remove(listener)
        }

        /** Hands [event] (of the kind [eventFlag]) to every listener. */
        fun sendEvent(eventFlag: Int, event: TextUpdater.Listener) {
            for (listener in listeners) {
                event.invoke(listener)
            }
        }
    }
}
