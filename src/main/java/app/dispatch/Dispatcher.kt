package app.dispatch

/** Hands posted events ([Entry]) on to their receiver by id. */
abstract class Dispatcher {
    /** One posted event. */
    class Entry(@JvmField val id: Int, @JvmField val value: Any?)

    abstract fun dispatch(id: Int, value: Any?)
}
