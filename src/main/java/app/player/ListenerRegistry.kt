package app.player

/** The listeners of the player. */
class ListenerRegistry {
    /** Maps what the player reports to what the listener hands back. */
    interface Listener {
        fun apply(input: Any?): Any?
    }
}
